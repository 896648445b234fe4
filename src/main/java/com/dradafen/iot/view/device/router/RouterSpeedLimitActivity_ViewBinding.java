/*
 * Connects RouterSpeedLimitActivity to its layout: it fills the toggle image and the two speed
 * fields, and sends taps on the toggle and on tb_menu to onViewClicked. tb_menu gets a listener
 * but no activity field, so only menuView keeps a reference to it. unbind clears the fields and
 * detaches both listeners, and it can be called only once.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ClearableEditText;

public class RouterSpeedLimitActivity_ViewBinding implements Unbinder {
  private RouterSpeedLimitActivity target;

  private View toggleButtonView;
  private View menuView;

  public RouterSpeedLimitActivity_ViewBinding(RouterSpeedLimitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouterSpeedLimitActivity_ViewBinding(final RouterSpeedLimitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toggle_button, "field 'mIvToggleButton' and method 'onViewClicked'");
    target.mIvToggleButton = Utils.castView(view, R.id.iv_toggle_button, "field 'mIvToggleButton'", ImageView.class);
    toggleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The speed fields get no listener; their text is read only when save runs.
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", ClearableEditText.class);
    target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", ClearableEditText.class);
    // Only the click method is named in this lookup's message, because no activity field holds the
    // menu view.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RouterSpeedLimitActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToggleButton = null;
    target.mTvUploadSpeed = null;
    target.mTvDownloadSpeed = null;

    toggleButtonView.setOnClickListener(null);
    toggleButtonView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}

/*
 * Connects ShareDeviceToUserActivity to its layout. It looks up the share button, account field,
 * device icon and device name by id, stores them in the activity's fields, and wires the button's
 * click to onViewClicked. unbind clears those fields and the click listener so the activity's
 * views are let go.
 */
package com.dradafen.iot.view.device.settings.share;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ShareDeviceToUserActivity_ViewBinding implements Unbinder {
  private ShareDeviceToUserActivity target;

  private View btnShareView;

  public ShareDeviceToUserActivity_ViewBinding(ShareDeviceToUserActivity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeviceToUserActivity_ViewBinding(final ShareDeviceToUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
    btnShareView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mIcDevice = Utils.findRequiredViewAsType(source, R.id.ic_device, "field 'mIcDevice'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareDeviceToUserActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnShare = null;
    target.mEtAccount = null;
    target.mIcDevice = null;
    target.mTvDeviceName = null;

    // The listener reaches the activity through the captured target, so removing it drops that
    // reference.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}

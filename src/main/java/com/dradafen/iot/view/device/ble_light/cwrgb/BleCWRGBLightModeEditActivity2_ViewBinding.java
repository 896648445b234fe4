/*
 * Wires the editor's three annotated views and the save menu button using ButterKnife. The
 * constructor finds each required view under a source root and routes debounced menu clicks to
 * onViewClicked. unbind nulls those fields and detaches the listener. It must run only once per
 * binding.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.iot.R;

public class BleCWRGBLightModeEditActivity2_ViewBinding implements Unbinder {
  private BleCWRGBLightModeEditActivity2 target;

  private View tbMenuView;

  @UiThread
  public BleCWRGBLightModeEditActivity2_ViewBinding(BleCWRGBLightModeEditActivity2 target) {
    // The window's decor view is used as the search root for the activity's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleCWRGBLightModeEditActivity2_ViewBinding(final BleCWRGBLightModeEditActivity2 target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or has the wrong type; the quoted field name is used
    // in that error message.
    target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    // Debouncing suppresses a rapid second tap, so one press triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleCWRGBLightModeEditActivity2 target = this.target;
    // A second unbind throws instead of silently acting on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHueSeekBar = null;
    target.mItemCurrentColor = null;
    target.mRvColor = null;

    // The menu view's listener is cleared so the anonymous listener's hold on the activity is
    // released.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}

/*
 * Binds SmartScreenActivity's views from a root view and wires their clicks. The constructor looks
 * up each required view by id and stores typed references in the activity's fields. It then
 * attaches debounced click listeners that forward to the activity's onViewClicked overloads:
 * tb_share calls the no-argument one, and the other three pass the clicked view. Views that carry
 * listeners are also kept in this object's fields so unbind can detach them. unbind clears the
 * activity's fields and listeners, and a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartScreenActivity_ViewBinding implements Unbinder {
  private SmartScreenActivity target;

  /**
   * Kept only so unbind can remove the click listeners; ll_data and tb_share have no matching
   * field in the activity.
   */
  private View rlDeviceView;
  private View rlWisdomView;
  private View llDataView;
  private View tbShareView;

  public SmartScreenActivity_ViewBinding(SmartScreenActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SmartScreenActivity_ViewBinding(final SmartScreenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_device, "field 'mRlDevice' and method 'onViewClicked'");
    target.mRlDevice = Utils.castView(view, R.id.rl_device, "field 'mRlDevice'", RelativeLayout.class);
    rlDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wisdom, "field 'mRlWisdom' and method 'onViewClicked'");
    target.mRlWisdom = Utils.castView(view, R.id.rl_wisdom, "field 'mRlWisdom'", RelativeLayout.class);
    rlWisdomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mHumidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'mHumidity'", TextView.class);
    target.mLuminance = Utils.findRequiredViewAsType(source, R.id.luminance, "field 'mLuminance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_data, "method 'onViewClicked'");
    llDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    tbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This overload takes no view, so the clicked view is not passed on for tb_share.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmartScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind stop at the check above.
    this.target = null;

    target.mRlDevice = null;
    target.mRlWisdom = null;
    target.mTvTemperature = null;
    target.mHumidity = null;
    target.mLuminance = null;

    rlDeviceView.setOnClickListener(null);
    rlDeviceView = null;
    rlWisdomView.setOnClickListener(null);
    rlWisdomView = null;
    llDataView.setOnClickListener(null);
    llDataView = null;
    tbShareView.setOnClickListener(null);
    tbShareView = null;
  }
}

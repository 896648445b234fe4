/*
 * Binds FanLmp2LightActivity's fields to its layout with ButterKnife and routes clicks on the
 * light on/off icon and the settings button to onViewClicked(View). unbind() undoes all of it and
 * may run only once.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FanLmp2LightActivity_ViewBinding implements Unbinder {
  private FanLmp2LightActivity target;

  /**
   * Clickable views are kept so unbind() can remove the listeners that capture target.
   */
  private View view7f0903ee;

  private View view7f090459;

  public FanLmp2LightActivity_ViewBinding(FanLmp2LightActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view class throws here, naming the quoted field or method.
   */
  public FanLmp2LightActivity_ViewBinding(final FanLmp2LightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    view7f0903ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
    // The settings button has no activity field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view7f090459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FanLmp2LightActivity target = this.target;
    // Clearing target first makes a repeated unbind() throw rather than null the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mRlLightState = null;
    target.mIvLightOnoff = null;
    target.mRlLight = null;
    target.mSbBrightness = null;
    target.mSbCct = null;

    // Detaching the listeners releases the anonymous classes that hold target.
    view7f0903ee.setOnClickListener(null);
    view7f0903ee = null;
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
  }
}

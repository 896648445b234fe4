/*
 * Wires FanLmp2Activity to its layout with ButterKnife. The constructor looks up each required
 * view under a root, stores it in the activity's fields, and routes clicks on eight of them to the
 * activity's single onViewClicked(View) handler, which tells them apart by id. Each clickable view
 * is also kept in a private field so unbind() can detach its listener. unbind() may run only once:
 * a second call throws, and after the first the activity's view fields are all null.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class FanLmp2Activity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; unbind() sets it to null and uses that to detect a repeated unbind.
   */
  private FanLmp2Activity target;

  /**
   * Each View field below holds one clickable view so unbind() can remove the listener it was
   * given; views bound only as fields need no such handle.
   */
  private View view7f090419;

  private View view7f090427;

  private View view7f090425;

  private View view7f0903e8;

  private View view7f0903cf;

  private View view7f0903d3;

  private View view7f0903c5;

  private View view7f090459;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is
   * set, or every required lookup fails.
   */
  public FanLmp2Activity_ViewBinding(FanLmp2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws an IllegalStateException naming the quoted field or method
   * if the id is absent under source. The AsType and castView variants also fail when the view has
   * a different class, so a layout change surfaces here rather than as a later null.
   */
  public FanLmp2Activity_ViewBinding(final FanLmp2Activity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mTvGear = Utils.findRequiredViewAsType(source, R.id.tv_gear, "field 'mTvGear'", TextView.class);
    target.mTvGearDesp = Utils.findRequiredViewAsType(source, R.id.tv_gear_desp, "field 'mTvGearDesp'", TextView.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOfflineState = Utils.findRequiredViewAsType(source, R.id.rl_offline_state, "field 'mRlOfflineState'", RelativeLayout.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fan_onoff, "field 'mIvFanOnoff' and method 'onViewClicked'");
    target.mIvFanOnoff = Utils.castView(view, R.id.iv_fan_onoff, "field 'mIvFanOnoff'", ImageView.class);
    view7f090419 = view;
    // The listener captures target, so the view keeps the activity reachable until unbind() clears
    // it. DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlFan = Utils.findRequiredViewAsType(source, R.id.rl_fan, "field 'mRlFan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forward, "field 'mTvForward' and method 'onViewClicked'");
    target.mTvForward = Utils.castView(view, R.id.tv_forward, "field 'mTvForward'", TextView.class);
    view7f090427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reverse, "field 'mTvReverse' and method 'onViewClicked'");
    target.mTvReverse = Utils.castView(view, R.id.tv_reverse, "field 'mTvReverse'", TextView.class);
    view7f090425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlReverse = Utils.findRequiredViewAsType(source, R.id.rl_reverse, "field 'mRlReverse'", RelativeLayout.class);
    // mllGear is typed as LinearLayout, so the rl_gear view in the layout must be a LinearLayout
    // or this cast fails.
    target.mllGear = Utils.findRequiredViewAsType(source, R.id.rl_gear, "field 'mllGear'", LinearLayout.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    view7f0903e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpLight' and method 'onViewClicked'");
    target.mImpLight = Utils.castView(view, R.id.imp_rest, "field 'mImpLight'", ImpStateItem.class);
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    view7f0903d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    view7f0903c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'mLlMode'", LinearLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mTvFanOff = Utils.findRequiredViewAsType(source, R.id.tv_fan_off, "field 'mTvFanOff'", TextView.class);
    target.mTvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'mTvFan'", TextView.class);
    target.mTvErrorState = Utils.findRequiredViewAsType(source, R.id.tv_error_state, "field 'mTvErrorState'", TextView.class);
    target.mRlErrorState = Utils.findRequiredViewAsType(source, R.id.rl_error_state, "field 'mRlErrorState'", RelativeLayout.class);
    target.mTvErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'mTvErrorContent'", TextView.class);
    target.mRlDeviceError = Utils.findRequiredViewAsType(source, R.id.rl_device_error, "field 'mRlDeviceError'", RelativeLayout.class);
    // The settings button is bound only for its click, so it gets a handle field but no activity
    // field.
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
    // Reading target and clearing the field before anything else makes a second unbind() hit the
    // IllegalStateException instead of touching the views twice.
    FanLmp2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the old view tree be collected even while the activity
    // object lives on.
    target.tbTitle = null;
    target.llBg = null;
    target.mTvGear = null;
    target.mTvGearDesp = null;
    target.mIvOffState = null;
    target.mTvOffState = null;
    target.mRlOfflineState = null;
    target.mRlLightState = null;
    target.mIvFanOnoff = null;
    target.mRlFan = null;
    target.mTvForward = null;
    target.mTvReverse = null;
    target.mRlReverse = null;
    target.mllGear = null;
    target.mRlDeviceOffline = null;
    target.mImpOnoff = null;
    target.mImpLight = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mLlMode = null;
    target.mRlBottom = null;
    target.mTvFanOff = null;
    target.mTvFan = null;
    target.mTvErrorState = null;
    target.mRlErrorState = null;
    target.mTvErrorContent = null;
    target.mRlDeviceError = null;

    // Removing each listener drops the anonymous class that captured target, breaking the
    // reference from the view to the activity.
    view7f090419.setOnClickListener(null);
    view7f090419 = null;
    view7f090427.setOnClickListener(null);
    view7f090427 = null;
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f0903e8.setOnClickListener(null);
    view7f0903e8 = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
  }
}

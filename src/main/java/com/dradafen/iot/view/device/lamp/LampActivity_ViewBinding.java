/*
 * Attaches a LampActivity's views and click handlers, then releases them. The constructor looks up
 * each required view by id and stores it in the target's fields, failing if one is missing. For
 * the clickable views it also keeps its own reference and installs a debouncing listener that
 * forwards every click to target.onViewClicked. unbind() must run at most once: it clears the
 * target's view fields, then removes each stored listener and drops the references.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class LampActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here means the bindings are already
   * released.
   */
  private LampActivity target;

  /**
   * Kept only so unbind() can detach the click listener installed on each view, which the target's
   * fields alone would not allow.
   */
  private View ivLightOnoffView;
  private View impOnoffView;
  private View impRestView;
  private View impAutoLightView;
  private View impTimerView;
  private View tbSettingView;

  /**
   * Binds against the window's decor view, so every id is looked up anywhere in the activity's
   * layout.
   */
  public LampActivity_ViewBinding(LampActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is absent or has the wrong type, so
   * the layout must contain every listed view.
   */
  public LampActivity_ViewBinding(final LampActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    // Reused for each clickable view, because each one is both cast into a target field and stored
    // for later listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    ivLightOnoffView = view;
    // The debouncing listener drops rapid repeat clicks, and each of these listeners hands the
    // clicked view to onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpRest' and method 'onViewClicked'");
    target.mImpRest = Utils.castView(view, R.id.imp_rest, "field 'mImpRest'", ImpStateItem.class);
    impRestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_auto_light, "field 'mImpAutoLight' and method 'onViewClicked'");
    target.mImpAutoLight = Utils.castView(view, R.id.imp_auto_light, "field 'mImpAutoLight'", ImpStateItem.class);
    impAutoLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    impTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'mTvLearn'", TextView.class);
    target.mTvNightLight = Utils.findRequiredViewAsType(source, R.id.tv_night_light, "field 'mTvNightLight'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    target.mRlOnoff = Utils.findRequiredViewAsType(source, R.id.rl_onoff, "field 'mRlOnoff'", RelativeLayout.class);
    target.mTvYedeng = Utils.findRequiredViewAsType(source, R.id.tv_yedeng, "field 'mTvYedeng'", TextView.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    // The settings button gets only a click handler, with no target field, so unbind() just
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the view fields first, then the listeners, so the activity keeps no references into the
   * released view tree.
   */
  @Override
  public void unbind() {
    LampActivity target = this.target;
    // A second call fails here instead of hitting null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before any other work makes this the one point that detects a repeated
    // unbind().
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
    target.mIvLightOnoff = null;
    target.mImpOnoff = null;
    target.mImpRest = null;
    target.mImpAutoLight = null;
    target.mImpTimer = null;
    target.mTvLearn = null;
    target.mTvNightLight = null;
    target.mTvLight = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mRlOnoff = null;
    target.mTvYedeng = null;
    target.mIvOffState = null;
    target.mRlDeviceOffline = null;

    // Setting the listener to null breaks the anonymous listener's hold on the target activity.
    ivLightOnoffView.setOnClickListener(null);
    ivLightOnoffView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impRestView.setOnClickListener(null);
    impRestView = null;
    impAutoLightView.setOnClickListener(null);
    impAutoLightView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}

/*
 * Connects the views of a CWFlushMountActivity layout to that activity's fields and sends clicks
 * on seven of those views to the activity's handler methods. The constructor writes each looked-up
 * view into a field on the target. It keeps every view that received a click listener in a field
 * of its own. `unbind` later nulls the target's fields and removes those listeners. An instance
 * binds once and may be unbound once; a second `unbind` throws.
 */
package com.dradafen.iot.view.device.flushmount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

public class CWFlushMountActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. `unbind` sets it to null so that a second `unbind` call can be detected
   * and rejected.
   */
  private CWFlushMountActivity target;

  /**
   * These click-view fields are kept only so that `unbind` can remove the listener set on each
   * view. They are not exposed to the activity.
   */
  private View impOnoffClickView;

  private View impModeClickView;

  private View impTimerClickView;

  private View tvLightMainClickView;

  private View tvLightNightClickView;

  private View tvLightMainButtonClickView;

  private View settingClickView;

  /**
   * Uses the window's decor view as the lookup root, so any id anywhere in the activity's window
   * content can be found.
   */
  public CWFlushMountActivity_ViewBinding(CWFlushMountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every required lookup throws if its id is missing from `source` or the view is not of the
   * requested class. The quoted description names the field in that error, so the layout must
   * contain every id listed here.
   */
  public CWFlushMountActivity_ViewBinding(final CWFlushMountActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
    // The same four steps repeat for each clickable field: look the view up once, cast it into the
    // field, remember it for `unbind`, and attach the listener. The description names both the
    // field and the method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffClickView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its reset runs on the main
    // thread, and that reset is shared by all such listeners. A quick double tap therefore reaches
    // the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Five views bound here share `onViewClicked`, so the activity must tell them apart by
        // `clickedView.getId()`.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    impModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    impTimerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_light_main, "field 'mTvLightMain' and method 'onViewClicked'");
    target.mTvLightMain = Utils.castView(view, R.id.tv_light_main, "field 'mTvLightMain'", TextView.class);
    tvLightMainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light_night, "field 'mTvLightNight' and method 'onViewClicked'");
    target.mTvLightNight = Utils.castView(view, R.id.tv_light_night, "field 'mTvLightNight'", TextView.class);
    tvLightNightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRlToggleLight = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light, "field 'mRlToggleLight'", LinearLayout.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.tv_light_main1 = Utils.findRequiredViewAsType(source, R.id.tv_light_main1, "field 'tv_light_main1'", TextView.class);
    target.light_brightness = Utils.findRequiredViewAsType(source, R.id.light_brightness, "field 'light_brightness'", BrightnessSeekBar.class);
    target.rl_toggle_light1 = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light1, "field 'rl_toggle_light1'", LinearLayout.class);
    // This button goes to its own handler, `tvLightMainButtonClick`, instead of the shared
    // `onViewClicked`, and that handler takes a `TextView` parameter.
    view = Utils.findRequiredView(source, R.id.tv_light_main_button, "field 'tv_light_main_button' and method 'tvLightMainButtonClick'");
    target.tv_light_main_button = Utils.castView(view, R.id.tv_light_main_button, "field 'tv_light_main_button'", TextView.class);
    tvLightMainButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // `castParam` narrows the clicked `View` to `TextView` for the handler's first parameter.
        // If the view is not a `TextView`, it throws an error that names `doClick` argument 0 and
        // handler parameter 0.
        target.tvLightMainButtonClick(Utils.castParam(clickedView, "doClick", 0, "tvLightMainButtonClick", 0, TextView.class));
      }
    });
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // The settings view has no field on the activity; only its click is bound. So
    // `settingClickView` is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads `target` into a local and clears the field before doing anything else, so a repeated
    // call fails fast with `IllegalStateException` instead of nulling fields twice.
    CWFlushMountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that touches these view fields will get null. Callers
    // must not use them once `unbind` has run.
    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
    target.mSbBrightnessNight = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mTvLightMain = null;
    target.mTvLightNight = null;
    target.mRlToggleLight = null;
    target.mSbCct = null;
    target.mTvCct = null;
    target.mTvLight = null;
    target.tv_light_main1 = null;
    target.light_brightness = null;
    target.rl_toggle_light1 = null;
    target.tv_light_main_button = null;
    target.mRlDeviceOffline = null;
    target.ll_mode = null;
    target.rl_bottom = null;

    // Removing each listener drops the anonymous listener's captured reference to `target`. The
    // activity then no longer stays reachable through views that outlive it.
    impOnoffClickView.setOnClickListener(null);
    impOnoffClickView = null;
    impModeClickView.setOnClickListener(null);
    impModeClickView = null;
    impTimerClickView.setOnClickListener(null);
    impTimerClickView = null;
    tvLightMainClickView.setOnClickListener(null);
    tvLightMainClickView = null;
    tvLightNightClickView.setOnClickListener(null);
    tvLightNightClickView = null;
    tvLightMainButtonClickView.setOnClickListener(null);
    tvLightMainButtonClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
  }
}

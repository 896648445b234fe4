/*
 * Looks up the views of a TopLightAuxActivity layout, assigns them to the activity's fields,
 * routes clicks on five of them to the activity's onViewClicked, and undoes all of this in unbind.
 * The constructor resolves each view by id from source, which is the window's decor view unless a
 * source is passed. It casts the view wherever the field needs a specific type. The five clickable
 * views are also kept in private fields so that unbind can detach their listeners without going
 * through the activity. Each binding object is meant to be unbound once; a second unbind throws.
 */
package com.dradafen.iot.view.device.toplight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

public class TopLightAuxActivity_ViewBinding implements Unbinder {
  private TopLightAuxActivity target;

  private View viewImpOnoff;

  private View viewImpMode;

  private View viewImpTimer;

  private View viewAmbientOnoff;

  /**
   * tb_setting has no field on the activity, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  private View viewTbSetting;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set; otherwise
   * every required lookup fails.
   */
  public TopLightAuxActivity_ViewBinding(TopLightAuxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopLightAuxActivity_ViewBinding(final TopLightAuxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted text names the field in that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    // Clickable views are found once as a plain View, then cast for the field, and that same
    // instance receives the listener.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    viewImpOnoff = view;
    // Rapid repeated taps are filtered by the debouncing listener before onViewClicked is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    viewImpMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    viewImpTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvAmbient = Utils.findRequiredViewAsType(source, R.id.tv_ambient, "field 'mTvAmbient'", TextView.class);
    // The ambient item is cast to ImageView, so the layout must declare item_ambient_onoff as one
    // or the cast throws.
    view = Utils.findRequiredView(source, R.id.item_ambient_onoff, "field 'mIvAmbientOnoff' and method 'onViewClicked'");
    target.mIvAmbientOnoff = Utils.castView(view, R.id.item_ambient_onoff, "field 'mIvAmbientOnoff'", ImageView.class);
    viewAmbientOnoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlNightLight = Utils.findRequiredViewAsType(source, R.id.rl_night_light, "field 'mRlNightLight'", RelativeLayout.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    // Bound only for its click, so the lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    viewTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a repeated unbind sees
    // null and throws instead of clearing views twice.
    TopLightAuxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mSbCct = null;
    target.mSbBrightness = null;
    target.mSbBrightnessNight = null;
    target.mRlDeviceOffline = null;
    target.mTvCct = null;
    target.mTvNightMode = null;
    target.mTvAmbient = null;
    target.mIvAmbientOnoff = null;
    target.mRlNightLight = null;
    target.mIvOffState = null;

    // Listeners are detached through the saved views, which still hold references after the
    // activity fields were cleared above.
    viewImpOnoff.setOnClickListener(null);
    viewImpOnoff = null;
    viewImpMode.setOnClickListener(null);
    viewImpMode = null;
    viewImpTimer.setOnClickListener(null);
    viewImpTimer = null;
    viewAmbientOnoff.setOnClickListener(null);
    viewAmbientOnoff = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
  }
}

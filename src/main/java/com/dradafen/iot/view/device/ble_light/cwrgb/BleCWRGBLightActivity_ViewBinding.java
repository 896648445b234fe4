/*
 * Binds BleCWRGBLightActivity's view fields by ID from a root view, and forwards taps on six views
 * to onViewClicked(View); unbind reverses both. It matches the binding for BleCWRGBLightActivity2
 * with three differences. The hue arc seek bar, current-color image and edit-color item are
 * absent, and a ColorSelectView2 is bound to color_view instead. Lookups are required, so the
 * layout must contain every ID with the declared widget type. The saved listener views let unbind
 * detach handlers after the activity's fields are cleared, and unbind may run only once.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView2;
import com.dradafen.iot.ui.item.ImpStateItem;

public class BleCWRGBLightActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; non-null means the activity is still bound.
   */
  private BleCWRGBLightActivity target;

  /**
   * References kept only for detaching listeners; the view saved for tb_setting has no matching
   * activity field.
   */
  private View mImpColorView;
  private View mImpModeView;
  private View mImpOnoffView;
  private View mImpClockView;
  private View mImpSewenView;
  private View mTbSettingView;

  public BleCWRGBLightActivity_ViewBinding(BleCWRGBLightActivity target) {
    // The decor view is the root, so the content layout must already be set, because every lookup
    // runs immediately in the other constructor.
    this(target, target.getWindow().getDecorView());
  }

  public BleCWRGBLightActivity_ViewBinding(final BleCWRGBLightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    // Here too sbTemp comes from sb_color and sbBrightness from sb_light, which matters when
    // editing the layout.
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    target.impColor = Utils.castView(view, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    mImpColorView = view;
    // Each listener in this binding hands over the tapped view. onViewClicked(View) can therefore
    // tell imp_color, imp_mode, imp_onoff, imp_clock, imp_sewen and tb_setting apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    mImpModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    mImpOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
    mImpClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
    target.mPtvLightColor = Utils.findRequiredViewAsType(source, R.id.ptv_light_color, "field 'mPtvLightColor'", TextView.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mLlRgbMode = Utils.findRequiredViewAsType(source, R.id.ll_rgb_mode, "field 'mLlRgbMode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_sewen, "field 'mImpSewen' and method 'onViewClicked'");
    target.mImpSewen = Utils.castView(view, R.id.imp_sewen, "field 'mImpSewen'", ImpStateItem.class);
    mImpSewenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    // The custom color picker is bound like any widget. If color_view is missing or not a
    // ColorSelectView2, binding throws instead of leaving the field null.
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView2.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbColorLightness'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbSaturation'", SeekBar.class);
    // Looked up as a plain View with a message naming only the method, since no field receives it.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    mTbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BleCWRGBLightActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that reads these fields sees null.
    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbTemp = null;
    target.rlColor = null;
    target.sbBrightness = null;
    target.rlLight = null;
    target.llBg = null;
    target.impColor = null;
    target.impMode = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.ptvTemp = null;
    target.tvTemp = null;
    target.ptvLight = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mLlCwMode = null;
    target.mPtvLightColor = null;
    target.mPtvTempSaturation = null;
    target.mLlRgbMode = null;
    target.mImpSewen = null;
    target.rvColor = null;
    target.mColorView = null;
    target.mSbColorLightness = null;
    target.mSbSaturation = null;

    // Detached through the saved references because the activity fields are already null. This
    // releases the listeners' hold on the activity.
    mImpColorView.setOnClickListener(null);
    mImpColorView = null;
    mImpModeView.setOnClickListener(null);
    mImpModeView = null;
    mImpOnoffView.setOnClickListener(null);
    mImpOnoffView = null;
    mImpClockView.setOnClickListener(null);
    mImpClockView = null;
    mImpSewenView.setOnClickListener(null);
    mImpSewenView = null;
    mTbSettingView.setOnClickListener(null);
    mTbSettingView = null;
  }
}

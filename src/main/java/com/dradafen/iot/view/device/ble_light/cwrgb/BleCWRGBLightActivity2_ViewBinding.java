/*
 * Wires BleCWRGBLightActivity2's view fields to views found by ID under a root view, and routes
 * taps on seven views to the activity's onViewClicked methods. The constructor fills each target
 * field with a required lookup, so a missing ID or a wrong widget type fails at bind time rather
 * than showing up later as a null. Every view that gets a listener is also held in this object's
 * own fields. unbind nulls the activity's fields first and still needs these references to detach
 * the listeners. Construction must come before a single unbind call.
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

import com.gcssloop.widget.ArcColorSeekBar1;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class BleCWRGBLightActivity2_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is also how a second unbind is detected.
   */
  private BleCWRGBLightActivity2 target;

  /**
   * Kept only so unbind can remove the click listener. Each of these seven mirrors one clickable
   * view, including tb_setting, which has no activity field.
   */
  private View mImpColorView;
  private View mImpModeView;
  private View mImpOnoffView;
  private View mImpClockView;
  private View mImpSewenView;
  private View mItemEditColorView;
  private View mTbSettingView;

  public BleCWRGBLightActivity2_ViewBinding(BleCWRGBLightActivity2 target) {
    // Uses the window's decor view as the search root, so every ID below must exist somewhere in
    // the activity's content. Call this only after the layout is set, otherwise the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source parameter allows binding against any root view that holds these IDs, not only the
   * activity window.
   */
  public BleCWRGBLightActivity2_ViewBinding(final BleCWRGBLightActivity2 target, View source) {
    this.target = target;

    View view;
    // Each description string is only used in the exception message when the ID is absent or the
    // view is not of the requested class.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    // The field names do not match the IDs: sbTemp is taken from sb_color and sbBrightness from
    // sb_light. Renaming either layout ID changes which SeekBar each field controls.
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Clickable views are first found as a plain View and then cast. The same reference can then
    // be stored in mImpColorView for listener removal, while the activity gets the typed
    // ImpStateItem.
    view = Utils.findRequiredView(source, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    target.impColor = Utils.castView(view, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    mImpColorView = view;
    // The debouncing listener drops a tap that arrives while a previous debounced tap is still
    // being handled, so a fast double tap reaches onViewClicked once. The tapped view is passed
    // on, so one handler serves several sources.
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
    target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar1.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    // Unlike the other clickable views, a tap here calls the no-argument onViewClicked overload.
    // The activity therefore needs both overloads, and this handler gets no view to tell sources
    // apart.
    view = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
    target.mItemEditColor = Utils.castView(view, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    mItemEditColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbColorLightness'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbSaturation'", SeekBar.class);
    // tb_setting is bound only for its click; no activity field receives it.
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
    BleCWRGBLightActivity2 target = this.target;
    // Guards against a double unbind: the first call clears target, so a second call fails here
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field reset, so the binding counts as released from this point on.
    this.target = null;

    // Nulling each bound field drops the activity's references to the view tree. Activity code
    // that runs after unbind and reads these fields will see null.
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
    target.mHueSeekBar = null;
    target.mItemCurrentColor = null;
    target.mItemEditColor = null;
    target.rvColor = null;
    target.mSbColorLightness = null;
    target.mSbSaturation = null;

    // Listeners are detached through the saved views, because the activity fields were already
    // nulled. This also drops the listeners' references to the activity held through the captured
    // target.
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
    mItemEditColorView.setOnClickListener(null);
    mItemEditColorView = null;
    mTbSettingView.setOnClickListener(null);
    mTbSettingView = null;
  }
}

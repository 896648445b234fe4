/*
 * Connects ColorfulLightSingeModeParamsDialog to its layout. The constructor finds each seek bar
 * and label by id, assigns them into the dialog's fields, and sends clicks on the cancel and OK
 * views to onViewClicked through debounced listeners. unbind reverses this by nulling the fields
 * and detaching both click listeners, and it may run only once. The one-argument constructor
 * searches the dialog window's decor view, so the content view must be set first, as init does by
 * calling setContentView before ButterKnife.bind.
 */
package com.dradafen.iot.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ColorfulLightSingeModeParamsDialog_ViewBinding implements Unbinder {
  private ColorfulLightSingeModeParamsDialog target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View alertCancelView;

  private View alertOkView;

  @UiThread
  public ColorfulLightSingeModeParamsDialog_ViewBinding(ColorfulLightSingeModeParamsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorfulLightSingeModeParamsDialog_ViewBinding(final ColorfulLightSingeModeParamsDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message. A layout change therefore fails at bind time and not later as a
    // null field.
    target.mSbLightColor = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbLightColor'", SeekBar.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_color_lightness, "field 'mSbColorLightness'", SeekBar.class);
    target.mPtvColorLightness = Utils.findRequiredViewAsType(source, R.id.ptv_color_lightness, "field 'mPtvColorLightness'", TextView.class);
    target.mSbColorSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbColorSaturation'", SeekBar.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
    target.mPtvSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_speed, "field 'mPtvSpeed'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.alert_cancel, "field 'mAlertCancel' and method 'onViewClicked'");
    target.mAlertCancel = Utils.castView(view, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    alertCancelView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap on OK does not report params twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
    target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    alertOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorfulLightSingeModeParamsDialog target = this.target;
    // target is cleared before anything else, so a second unbind fails at once with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbLightColor = null;
    target.mSbColorLightness = null;
    target.mPtvColorLightness = null;
    target.mSbColorSaturation = null;
    target.mPtvTempSaturation = null;
    target.mSbSpeed = null;
    target.mPtvSpeed = null;
    target.mAlertCancel = null;
    target.mAlertOk = null;

    alertCancelView.setOnClickListener(null);
    alertCancelView = null;
    alertOkView.setOnClickListener(null);
    alertOkView = null;
  }
}

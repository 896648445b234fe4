/*
 * Connects the color-mix mode screen's views to its activity. The constructor looks up each
 * required view under a source view, stores it in a field of the target and attaches debounced
 * click listeners that forward to the target's onViewClicked overloads. The three clickable views
 * are also kept here so that unbind can later detach their listeners. unbind clears every bound
 * field and listener, and it may run only once.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.dradafen.iot.R;

public class ColorfulLightMixModeSelectActivity_ViewBinding implements Unbinder {
  private ColorfulLightMixModeSelectActivity target;

  private View ibAddView;

  private View ibMinusView;

  private View tbMenuView;

  public ColorfulLightMixModeSelectActivity_ViewBinding(
      ColorfulLightMixModeSelectActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's view hierarchy; a missing id or wrong view type makes the Utils lookup throw
    // instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  public ColorfulLightMixModeSelectActivity_ViewBinding(
      final ColorfulLightMixModeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'mIbAdd' and method 'onViewClicked'");
    target.mIbAdd = Utils.castView(view, R.id.ib_add, "field 'mIbAdd'", ImageButton.class);
    ibAddView = view;
    // Both the add and minus buttons call onViewClicked(View), so the target must tell them apart
    // by the view passed in; the debouncing listener suppresses repeated clicks delivered in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_minus, "field 'mIbMinus' and method 'onViewClicked'");
    target.mIbMinus = Utils.castView(view, R.id.ib_minus, "field 'mIbMinus'", ImageButton.class);
    ibMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSbMixLightness = Utils.findRequiredViewAsType(source, R.id.sb_mix_lightness, "field 'mSbMixLightness'", SeekBar.class);
    target.mPtvMixLightness = Utils.findRequiredViewAsType(source, R.id.ptv_mix_lightness, "field 'mPtvMixLightness'", TextView.class);
    target.mSbMixSaturation = Utils.findRequiredViewAsType(source, R.id.sb_mix_saturation, "field 'mSbMixSaturation'", SeekBar.class);
    target.mPtvMixSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_mix_saturation, "field 'mPtvMixSaturation'", TextView.class);
    target.mSbMixSpeed = Utils.findRequiredViewAsType(source, R.id.sb_mix_speed, "field 'mSbMixSpeed'", SeekBar.class);
    target.mPtvMixSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_mix_speed, "field 'mPtvMixSpeed'", TextView.class);
    target.mTvMMode = Utils.findRequiredViewAsType(source, R.id.tv_m_mode, "field 'mTvMMode'", TextView.class);
    // The menu view has no field in the target and is looked up only to receive a click, which
    // goes to the no-argument onViewClicked overload.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ColorfulLightMixModeSelectActivity target = this.target;
    // The cleared target doubles as the "already unbound" flag, so a second unbind fails loudly
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArcSeekBar = null;
    target.mIbAdd = null;
    target.mIbMinus = null;
    target.mSbMixLightness = null;
    target.mPtvMixLightness = null;
    target.mSbMixSaturation = null;
    target.mPtvMixSaturation = null;
    target.mSbMixSpeed = null;
    target.mPtvMixSpeed = null;
    target.mTvMMode = null;

    // Detaching the listeners drops the anonymous classes' references to the target, so these
    // views no longer keep the activity reachable after unbind.
    ibAddView.setOnClickListener(null);
    ibAddView = null;
    ibMinusView.setOnClickListener(null);
    ibMinusView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}

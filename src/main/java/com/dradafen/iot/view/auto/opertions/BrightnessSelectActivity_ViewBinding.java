/*
 * Connects BrightnessSelectActivity to its layout. The constructor looks up the two seek bars, two
 * labels and two icons by id, assigns them to the activity's fields, and hooks the tb_menu view to
 * onViewClicked. unbind reverses this by clearing those fields and the click listener.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BrightnessSelectActivity_ViewBinding implements Unbinder {
  private BrightnessSelectActivity target;

  private View view7f09005b;

  public BrightnessSelectActivity_ViewBinding(BrightnessSelectActivity target) {
    // When no source view is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BrightnessSelectActivity_ViewBinding(final BrightnessSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the view is missing or is of another type.
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.mPtvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'mPtvLight'", TextView.class);
    target.mSbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'mSbTemp'", SeekBar.class);
    target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvTemp = Utils.findRequiredViewAsType(source, R.id.iv_temp, "field 'mIvTemp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view7f09005b = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BrightnessSelectActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbBrightness = null;
    target.mPtvLight = null;
    target.mSbTemp = null;
    target.mPtvTemp = null;
    target.mIvLight = null;
    target.mIvTemp = null;

    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
  }
}

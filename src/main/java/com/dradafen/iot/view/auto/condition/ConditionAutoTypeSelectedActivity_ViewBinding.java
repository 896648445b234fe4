/*
 * Wires the type-selection activity's two icon fields and routes clicks on the timing and device
 * rows to its single onViewClicked, which switches on the clicked view's id. The row views are
 * kept in fields only so unbind can detach their listeners.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConditionAutoTypeSelectedActivity_ViewBinding implements Unbinder {
  private ConditionAutoTypeSelectedActivity target;

  private View view7f0901b4;

  private View view7f0901f2;

  public ConditionAutoTypeSelectedActivity_ViewBinding(ConditionAutoTypeSelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConditionAutoTypeSelectedActivity_ViewBinding(final ConditionAutoTypeSelectedActivity target, View source) {
    this.target = target;

    View view;
    target.mItemIcon1 = Utils.findRequiredViewAsType(source, R.id.item_icon1, "field 'mItemIcon1'", ImageView.class);
    target.mItemIcon2 = Utils.findRequiredViewAsType(source, R.id.item_icon2, "field 'mItemIcon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_timing, "method 'onViewClicked'");
    view7f0901b4 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_device, "method 'onViewClicked'");
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConditionAutoTypeSelectedActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemIcon1 = null;
    target.mItemIcon2 = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
  }
}

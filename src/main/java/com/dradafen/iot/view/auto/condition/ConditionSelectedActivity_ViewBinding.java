/*
 * Attaches debounced click listeners to the manual and device rows of the condition pre-selection
 * activity, routes both to its onViewClicked, and detaches them on unbind.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConditionSelectedActivity_ViewBinding implements Unbinder {
  private ConditionSelectedActivity target;

  private View view7f0901d8;

  private View view7f0901f2;

  public ConditionSelectedActivity_ViewBinding(ConditionSelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConditionSelectedActivity_ViewBinding(final ConditionSelectedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout lacks this id, naming the
    // onViewClicked method in the message.
    view = Utils.findRequiredView(source, R.id.cl_manual, "method 'onViewClicked'");
    view7f0901d8 = view;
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
    ConditionSelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so a repeated unbind fails fast.
    this.target = null;

    // Listeners are removed so the rows stop holding the activity through the anonymous listeners.
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
  }
}

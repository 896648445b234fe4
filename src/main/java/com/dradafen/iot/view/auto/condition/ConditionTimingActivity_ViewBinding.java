/*
 * Connects ConditionTimingActivity's annotated fields and click handlers to its views. The
 * constructor looks up each required view by id in the source view, assigns it to the activity
 * field, and attaches debouncing click listeners to the repeat row and the save menu; unbind
 * clears those fields and detaches the listeners.
 */
package com.dradafen.iot.view.auto.condition;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConditionTimingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so it also marks whether the bindings are still live.
   */
  private ConditionTimingActivity target;

  /**
   * The two clicked views are kept only so unbind can remove their listeners.
   */
  private View view7f090114;

  private View view7f090395;

  @UiThread
  public ConditionTimingActivity_ViewBinding(ConditionTimingActivity target) {
    // With no explicit source, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionTimingActivity_ViewBinding(final ConditionTimingActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.item_repeat, "field 'mItemRepeat' and method 'onViewClicked'");
    target.mItemRepeat = Utils.castView(view, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", RecyclerView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewMenuClicked'");
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMenuClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConditionTimingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mRvType = null;
    target.mRvTime = null;
    target.mItemRepeatContent = null;

    // Detaching the listeners drops their references to the activity.
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
  }
}

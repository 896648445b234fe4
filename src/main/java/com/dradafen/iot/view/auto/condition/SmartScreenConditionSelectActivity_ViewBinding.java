/*
 * Connects SmartScreenConditionSelectActivity's annotated fields and click handlers to its views.
 * The constructor finds each required view by id in the source view, assigns the fields, and
 * attaches debouncing listeners that call onViewClicked for the save menu and onViewClicked2 for
 * the condition row; unbind clears the fields and removes both listeners.
 */
package com.dradafen.iot.view.auto.condition;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartScreenConditionSelectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so it also marks whether the bindings are still live.
   */
  private SmartScreenConditionSelectActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View view7f090395;

  private View view7f0902b4;

  @UiThread
  public SmartScreenConditionSelectActivity_ViewBinding(
      SmartScreenConditionSelectActivity target) {
    // With no explicit source, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartScreenConditionSelectActivity_ViewBinding(
      final SmartScreenConditionSelectActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'mRlItem' and method 'onViewClicked2'");
    target.mRlItem = Utils.castView(view, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    view7f0902b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    SmartScreenConditionSelectActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mItemTitle = null;
    target.mItemContent = null;
    target.mRlItem = null;

    // Detaching the listeners drops their references to the activity.
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
  }
}

/*
 * Binds a WisdomClockSetActivity's views to its fields and routes clicks on the tb_menu view to
 * its onViewClicked method. The constructor looks up every view under one root. unbind reverses
 * this by clearing the fields, the listener and the stored view, so the binding no longer holds on
 * to the activity's views. unbind may run only once per binding, because target is cleared on the
 * first call.
 */
package com.dradafen.iot.view.auto.timing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class WisdomClockSetActivity_ViewBinding implements Unbinder {
  private WisdomClockSetActivity target;

  private View tbMenuView;

  public WisdomClockSetActivity_ViewBinding(WisdomClockSetActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public WisdomClockSetActivity_ViewBinding(final WisdomClockSetActivity target, View source) {
    this.target = target;

    target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not run several times
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WisdomClockSetActivity target = this.target;
    // A second unbind finds target already null and throws, so every binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mItemRepeatContent = null;
    target.rvSetting = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}

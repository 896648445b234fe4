/*
 * Connects WisdomClockActivity's llEmpty and rvTime fields to views found under a root view, and
 * routes clicks on tb_share to onViewClicked through a DebouncingOnClickListener. The one-argument
 * constructor uses the activity window's decor view as that root. unbind reverses the work,
 * nulling the fields and removing the click listener.
 */
package com.dradafen.iot.view.auto.timing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class WisdomClockActivity_ViewBinding implements Unbinder {
  private WisdomClockActivity target;

  private View view2131297794;

  @UiThread
  public WisdomClockActivity_ViewBinding(WisdomClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WisdomClockActivity_ViewBinding(final WisdomClockActivity target, View source) {
    this.target = target;

    View view;
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    // Kept so unbind can detach the listener from the same view.
    view2131297794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WisdomClockActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.rvTime = null;

    view2131297794.setOnClickListener(null);
    view2131297794 = null;
  }
}

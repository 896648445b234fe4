/*
 * Connects SwitchOpSelectActivity to its layout: it assigns the RecyclerView field and sends
 * toolbar-menu clicks to onViewClicked. unbind clears both so the activity's views are released.
 */
package com.dradafen.iot.view.auto.opertions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * 点动操作指令
 */
public class SwitchOpSelectActivity_ViewBinding implements Unbinder {
  private SwitchOpSelectActivity target;

  private View tbMenuView;

  public SwitchOpSelectActivity_ViewBinding(SwitchOpSelectActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchOpSelectActivity_ViewBinding(final SwitchOpSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.rv is missing or is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    // The debouncing listener drops rapid repeat taps, so a fast double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchOpSelectActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}

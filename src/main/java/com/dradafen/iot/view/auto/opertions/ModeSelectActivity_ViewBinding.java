/*
 * Binds ModeSelectActivity's list view to its mRv field and routes clicks on the menu view to
 * onViewClicked. The menu view is kept in a field so unbind can remove its listener, and a second
 * unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.auto.opertions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ModeSelectActivity_ViewBinding implements Unbinder {
  private ModeSelectActivity target;

  private View tbMenuView;

  public ModeSelectActivity_ViewBinding(ModeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModeSelectActivity_ViewBinding(final ModeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, which reads the checked mode and finishes the screen.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}

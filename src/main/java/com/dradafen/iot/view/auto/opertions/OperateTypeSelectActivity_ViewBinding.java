/*
 * Binds OperateTypeSelectActivity's list view to its mRv field and clears it again on unbind.
 * There are no click bindings, and a second unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.auto.opertions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class OperateTypeSelectActivity_ViewBinding implements Unbinder {
  private OperateTypeSelectActivity target;

  public OperateTypeSelectActivity_ViewBinding(OperateTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperateTypeSelectActivity_ViewBinding(OperateTypeSelectActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OperateTypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the null check above.
    this.target = null;

    target.mRv = null;
  }
}

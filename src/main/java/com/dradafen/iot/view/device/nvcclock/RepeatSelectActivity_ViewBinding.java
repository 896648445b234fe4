/*
 * Binds RepeatSelectActivity's RecyclerView with id list into mList, searching the window's decor
 * view by default; the lookup throws if the view is absent or is not a RecyclerView. unbind()
 * nulls mList and throws if the bindings were already cleared.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RepeatSelectActivity_ViewBinding implements Unbinder {
  private RepeatSelectActivity target;

  public RepeatSelectActivity_ViewBinding(RepeatSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepeatSelectActivity_ViewBinding(RepeatSelectActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RepeatSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}

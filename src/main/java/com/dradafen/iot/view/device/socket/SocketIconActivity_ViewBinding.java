/*
 * Binds SocketIconActivity's icon grid RecyclerView from a root view, which defaults to the
 * window's decor view. unbind clears it, and a second unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.device.socket;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SocketIconActivity_ViewBinding implements Unbinder {
  private SocketIconActivity target;

  public SocketIconActivity_ViewBinding(SocketIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SocketIconActivity_ViewBinding(SocketIconActivity target, View source) {
    this.target = target;

    // Fails with an exception naming rvIcon if the layout lacks that id or the view is not a
    // RecyclerView.
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SocketIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcon = null;
  }
}

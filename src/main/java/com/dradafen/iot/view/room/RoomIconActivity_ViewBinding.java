/*
 * Binds the rv_icon RecyclerView into RoomIconActivity's rvIcon field, searching the window's
 * decor view when no source view is given. findRequiredViewAsType fails at bind time if the view
 * is missing or has the wrong type. unbind clears the field and the target, and a second call
 * throws IllegalStateException.
 */
package com.dradafen.iot.view.room;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RoomIconActivity_ViewBinding implements Unbinder {
  private RoomIconActivity target;

  @UiThread
  public RoomIconActivity_ViewBinding(RoomIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomIconActivity_ViewBinding(RoomIconActivity target, View source) {
    this.target = target;

    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcon = null;
  }
}

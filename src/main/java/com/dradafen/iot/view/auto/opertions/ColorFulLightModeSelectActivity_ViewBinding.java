/*
 * Binds the activity's RecyclerView field to the view with id rv, searching the window decor view
 * when no source is given. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.auto.opertions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ColorFulLightModeSelectActivity_ViewBinding implements Unbinder {
  private ColorFulLightModeSelectActivity target;

  public ColorFulLightModeSelectActivity_ViewBinding(
      ColorFulLightModeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ColorFulLightModeSelectActivity_ViewBinding(ColorFulLightModeSelectActivity target,
      View source) {
    this.target = target;

    // Throws if no RecyclerView with this id is found.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ColorFulLightModeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

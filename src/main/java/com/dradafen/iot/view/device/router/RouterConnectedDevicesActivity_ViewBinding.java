/*
 * Binds the activity's RecyclerView field from view id rv under the given root, which defaults to
 * the window decor view, and clears that field again in unbind. unbind can succeed only once: it
 * nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.router;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RouterConnectedDevicesActivity_ViewBinding implements Unbinder {
  private RouterConnectedDevicesActivity target;

  @UiThread
  public RouterConnectedDevicesActivity_ViewBinding(RouterConnectedDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterConnectedDevicesActivity_ViewBinding(RouterConnectedDevicesActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterConnectedDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

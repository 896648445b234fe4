/*
 * Binds SelectedDeviceListFragment's rvDevice and llEmpty fields to the views with ids rv_device
 * and ll_empty, and sets both fields back to null on unbind.
 */
package com.dradafen.iot.view.device.screen.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SelectedDeviceListFragment_ViewBinding implements Unbinder {
  private SelectedDeviceListFragment target;

  @UiThread
  public SelectedDeviceListFragment_ViewBinding(SelectedDeviceListFragment target,
      View source) {
    this.target = target;

    // The required lookup throws if the view is missing or of another type, so the layout must
    // contain both ids.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedDeviceListFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.llEmpty = null;
  }
}

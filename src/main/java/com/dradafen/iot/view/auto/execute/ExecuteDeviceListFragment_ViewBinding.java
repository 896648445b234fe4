/*
 * Connects ExecuteDeviceListFragment's rvDevice and llEmpty fields to views in the inflated
 * layout, and clears them again on unbind.
 */
package com.dradafen.iot.view.auto.execute;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ExecuteDeviceListFragment_ViewBinding implements Unbinder {
  private ExecuteDeviceListFragment target;

  @UiThread
  public ExecuteDeviceListFragment_ViewBinding(ExecuteDeviceListFragment target, View source) {
    this.target = target;

    // Fails if the id is absent or the view has another type; the string names the field in that
    // error.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExecuteDeviceListFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.llEmpty = null;
  }
}

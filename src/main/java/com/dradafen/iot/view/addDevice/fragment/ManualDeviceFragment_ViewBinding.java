/*
 * Connects ManualDeviceFragment to its layout: the constructor looks up rv_type and rv_data in the
 * inflated view and stores them in the fragment. unbind() nulls both fields and clears the target,
 * so a second unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ManualDeviceFragment_ViewBinding implements Unbinder {
  private ManualDeviceFragment target;

  public ManualDeviceFragment_ViewBinding(ManualDeviceFragment target, View source) {
    this.target = target;

    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManualDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
    target.rvData = null;
  }
}

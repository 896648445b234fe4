/*
 * Finds the popup's four views in the inflated layout and assigns them to its fields, then clears
 * them again on unbind.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddDeviceTypePopupWindow_ViewBinding implements Unbinder {
  private AddDeviceTypePopupWindow target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and names the field in
   * the message.
   */
  public AddDeviceTypePopupWindow_ViewBinding(AddDeviceTypePopupWindow target, View source) {
    this.target = target;

    target.mItemBle = Utils.findRequiredViewAsType(source, R.id.item_ble, "field 'mItemBle'", TextView.class);
    target.mItemWifi = Utils.findRequiredViewAsType(source, R.id.item_wifi, "field 'mItemWifi'", TextView.class);
    target.mItemAp = Utils.findRequiredViewAsType(source, R.id.item_ap, "field 'mItemAp'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddDeviceTypePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemBle = null;
    target.mItemWifi = null;
    target.mItemAp = null;
    target.mRlParent = null;
  }
}

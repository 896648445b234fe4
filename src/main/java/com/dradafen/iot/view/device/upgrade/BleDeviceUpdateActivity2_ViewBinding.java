/*
 * Generated ButterKnife binding that assigns the activity's Wi-Fi, BLE and MCU section layouts
 * from ids in the given view, with the window's decor view as the default. Each lookup is
 * required, so a missing id or wrong view type fails with an exception. unbind nulls the three
 * fields and clears the target, so a second call throws.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BleDeviceUpdateActivity2_ViewBinding implements Unbinder {
  private BleDeviceUpdateActivity2 target;

  public BleDeviceUpdateActivity2_ViewBinding(BleDeviceUpdateActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public BleDeviceUpdateActivity2_ViewBinding(BleDeviceUpdateActivity2 target, View source) {
    this.target = target;

    target.mLlWifi = Utils.findRequiredViewAsType(source, R.id.ll_wifi, "field 'mLlWifi'", LinearLayout.class);
    target.mLlBle = Utils.findRequiredViewAsType(source, R.id.ll_ble, "field 'mLlBle'", LinearLayout.class);
    target.mLlMcu = Utils.findRequiredViewAsType(source, R.id.ll_mcu, "field 'mLlMcu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BleDeviceUpdateActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWifi = null;
    target.mLlBle = null;
    target.mLlMcu = null;
  }
}

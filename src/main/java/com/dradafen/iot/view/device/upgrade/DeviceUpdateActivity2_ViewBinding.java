/*
 * Looks up the Wi-Fi, Bluetooth and MCU section containers of DeviceUpdateActivity2 by view id,
 * stores them in its fields, and clears them again on unbind. The one-argument constructor
 * searches the activity window's decor view. findRequiredViewAsType throws when an id is absent or
 * the view has another type. unbind nulls the fields, and a second call throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DeviceUpdateActivity2_ViewBinding implements Unbinder {
    private DeviceUpdateActivity2 target;

    public DeviceUpdateActivity2_ViewBinding(DeviceUpdateActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceUpdateActivity2_ViewBinding(DeviceUpdateActivity2 target, View source) {
        this.target = target;

        target.mLlWifi = Utils.findRequiredViewAsType(source, R.id.ll_wifi, "field 'mLlWifi'", LinearLayout.class);
        target.mLlBle = Utils.findRequiredViewAsType(source, R.id.ll_ble, "field 'mLlBle'", LinearLayout.class);
        target.mLlMcu = Utils.findRequiredViewAsType(source, R.id.ll_mcu, "field 'mLlMcu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DeviceUpdateActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlWifi = null;
        target.mLlBle = null;
        target.mLlMcu = null;
    }
}

/*
 * Lazily created singleton that asks the system to turn Bluetooth on and reports through
 * LeBluetooth whether Bluetooth is enabled, reading any exception as disabled.
 */
package com.dradafen.iot.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.telink.sig.mesh.light.LeBluetooth;

public class BleHelper {

    private static volatile BleHelper instance;

    private BleHelper() {
    }

    public static BleHelper getInstance() {
        if (instance == null) {
            synchronized (BleHelper.class) {
                if (instance == null) {
                    instance = new BleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The context is cast to Activity, so only an Activity works here; the result returns to that
     * Activity with request code 1000.
     */
    public void enable(Context context) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ((Activity) context).startActivityForResult(enableBtIntent, 1000);
    }

    public boolean isEnable() {
        try {
            return LeBluetooth.getInstance().isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onDestroy() {
    }
}

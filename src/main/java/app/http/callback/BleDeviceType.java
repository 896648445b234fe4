/*
 * TypeToken subclass whose getType() yields BleDeviceResult for Gson; the parent reference is
 * stored but never read here.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.BleDeviceResult;

/**
 * @see BleDeviceResult
 */
class BleDeviceType extends TypeToken<BleDeviceResult> {
    final BleDeviceCallback parent;

    BleDeviceType(BleDeviceCallback parent) {
        this.parent = parent;
    }
}

/*
 * Reports an activation timeout to the listener as ERROR_203 with an empty message, reaching the
 * listener through the ActivateTimer it holds.
 */
package com.dradafen.smart.activate.ble;

import com.dradafen.smart.activate.DeviceConfigError;

class TimeoutRunnable implements Runnable {

    final BleDeviceActivator.ActivateTimer outer;

    TimeoutRunnable(BleDeviceActivator.ActivateTimer outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activator.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "");
    }
}

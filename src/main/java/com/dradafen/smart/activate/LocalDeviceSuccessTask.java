/*
 * Runnable queued after a configured device is cached locally and its TCP connection is started;
 * it reports success code 2 and the device model.
 */
package com.dradafen.smart.activate;

import com.dradafen.smart.manager.model.DeviceModel;

class LocalDeviceSuccessTask implements Runnable {
    final DeviceActivator activator;
    final DeviceModel deviceModel;

    LocalDeviceSuccessTask(DeviceActivator deviceActivator, DeviceModel deviceModel) {
        this.activator = deviceActivator;
        this.deviceModel = deviceModel;
    }

    @Override
    public void run() {
        activator.listener.onSuccess(2, deviceModel);
    }
}

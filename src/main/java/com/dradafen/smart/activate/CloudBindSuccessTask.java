/*
 * Runnable queued just before the cloud bind request is sent; it reports success code 2 and the
 * newly built device model to the activator's listener.
 */
package com.dradafen.smart.activate;

import com.dradafen.smart.manager.model.DeviceModel;

class CloudBindSuccessTask implements Runnable {
    final DeviceActivator activator;
    final DeviceModel deviceModel;

    CloudBindSuccessTask(DeviceActivator deviceActivator, DeviceModel deviceModel) {
        this.activator = deviceActivator;
        this.deviceModel = deviceModel;
    }

    @Override
    public void run() {
        activator.listener.onSuccess(2, deviceModel);
    }
}

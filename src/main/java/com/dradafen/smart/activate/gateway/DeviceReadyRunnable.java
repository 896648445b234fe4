/*
 * Reports final step 6 with the new device model to the V2 task's listener; queued on
 * ThreadManager when the device was only added to the local cache.
 */
package com.dradafen.smart.activate.gateway;

import com.dradafen.smart.manager.model.DeviceModel;

/**
 * 上报设备上线，准备就绪
 */
class DeviceReadyRunnable implements Runnable {
    final GatewaySetPwdCallbackV2 owner;
    final DeviceModel model;

    DeviceReadyRunnable(GatewaySetPwdCallbackV2 gatewaySetPwdCallbackV2, DeviceModel deviceModel) {
        owner = gatewaySetPwdCallbackV2;
        model = deviceModel;
    }

    @Override
    public void run() {
        owner.owner.task.listener.onSuccess(6, model);
    }
}

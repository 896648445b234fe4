package com.dradafen.smart.activate.gateway;

import app.device.cache.DeviceDataManager;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Reports stage 6: the gateway's new sub-device is registered and ready.
 */
class GatewaySetPwdRunnable implements Runnable {
    final GatewaySetPwdCallback owner;
    final DeviceModel model;

    GatewaySetPwdRunnable(GatewaySetPwdCallback gatewaySetPwdCallback, DeviceModel deviceModel) {
        owner = gatewaySetPwdCallback;
        model = deviceModel;
    }

    @Override
    public void run() {
        // Reported before stop, so the listener sees stage 6 before the task ends.
        owner.owner.task.listener.onSuccess(6, model);
        LogUtil.i("GatewayBleConfigTask", "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDevice(model.getDeviceId()) + "]");
        owner.owner.task.stop();
    }
}

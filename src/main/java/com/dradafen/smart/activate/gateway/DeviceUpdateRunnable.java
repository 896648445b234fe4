/*
 * Runs on ThreadManager after the server accepts a new device. It reports step 6 with the locally
 * built model, then reads that id back from DeviceDataManager only to log the cached entry.
 */
package com.dradafen.smart.activate.gateway;

import app.device.cache.DeviceDataManager;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

class DeviceUpdateRunnable implements Runnable {
    final DeviceUpdateCallback owner;

    DeviceUpdateRunnable(DeviceUpdateCallback deviceUpdateCallback) {
        owner = deviceUpdateCallback;
    }

    @Override
    public void run() {
        owner.owner.owner.task.listener.onSuccess(6, owner.model);
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(owner.model.getDeviceId());
        LogUtil.i("GatewayBleConfigTask", "配置设备成功更新后的 deviceModel=[" + deviceModel + "]");
    }
}

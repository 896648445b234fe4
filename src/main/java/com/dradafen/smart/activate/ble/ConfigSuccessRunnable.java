/*
 * Runnable run after a successful configuration. It notifies the listener with stage 3 and the
 * callback's device model, then logs the record that DeviceDataManager holds for the same device
 * id.
 */
package com.dradafen.smart.activate.ble;

import app.device.cache.DeviceDataManager;

import com.dradafen.smart.common.LogUtil;

class ConfigSuccessRunnable implements Runnable {

    final ConfigResultCallback callback;

    ConfigSuccessRunnable(ConfigResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        callback.activator.listener.onSuccess(3, callback.deviceModel);
        LogUtil.i("BleDeviceActivator", "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDevice(callback.deviceModel.getDeviceId()) + "]");
    }
}

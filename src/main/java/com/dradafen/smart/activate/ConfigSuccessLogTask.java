/*
 * Runnable that reports success code 3 with the bind callback's device model to the listener, then
 * logs the device the cache holds afterwards under that model's device id.
 */
package com.dradafen.smart.activate;

import com.dradafen.smart.common.LogUtil;

import app.device.cache.DeviceDataManager;

class ConfigSuccessLogTask implements Runnable {
    final BindResultCallback callback;

    ConfigSuccessLogTask(BindResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activator.listener.onSuccess(3, callback.deviceModel);
        LogUtil.i("DeviceActivator", "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDevice(callback.deviceModel.getDeviceId()) + "]");
    }
}

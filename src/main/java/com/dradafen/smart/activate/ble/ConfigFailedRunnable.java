/*
 * Runnable that reports a failed device configuration to the activator's listener, using the error
 * code from the captured SetPwdResult and a fixed failure message.
 */
package com.dradafen.smart.activate.ble;

import com.dradafen.smart.manager.device.cyranex.model.SetPwdResult;

class ConfigFailedRunnable implements Runnable {

    final BleDeviceActivator activator;
    final SetPwdResult result;

    ConfigFailedRunnable(BleDeviceActivator activator, SetPwdResult result) {
        this.activator = activator;
        this.result = result;
    }

    @Override
    public void run() {
        activator.listener.onFailed(result.getErrorCode(), "配置设备信息失败");
    }
}

/*
 * Runnable that passes a device's nonzero set-password error code, with a fixed failure message,
 * to the activator's listener, reached through the receiver's outer reference.
 */
package com.dradafen.smart.activate;

import com.dradafen.smart.manager.device.cyranex.model.SetPwdResult;

class SetPwdFailedTask implements Runnable {
    final DeviceActivator.SetPwdResultReceiver receiver;
    final SetPwdResult result;

    SetPwdFailedTask(DeviceActivator.SetPwdResultReceiver setPwdResultReceiver, SetPwdResult setPwdResult) {
        receiver = setPwdResultReceiver;
        result = setPwdResult;
    }

    @Override
    public void run() {
        receiver.outer.listener.onFailed(result.getErrorCode(), "配置设备信息失败");
    }
}

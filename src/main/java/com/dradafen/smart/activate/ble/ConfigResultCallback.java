/*
 * Receives the outcome of the device configuration request and ends the activation on either path.
 * On error it reports a code and message to the activator's listener. On success it posts a
 * ConfigSuccessRunnable to the thread pool. Both paths then set the activator's timeOut flag and
 * call stopActivate.
 */
package com.dradafen.smart.activate.ble;

import android.text.TextUtils;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.manager.model.DeviceModel;

class ConfigResultCallback implements ResultCallBack {


    final BleDeviceActivator activator;
    final DeviceModel deviceModel;


    ConfigResultCallback(BleDeviceActivator activator, DeviceModel deviceModel) {
        this.activator = activator;
        this.deviceModel = deviceModel;
    }

    @Override
    public void onError(String s, String s1) {

        // Numeric error strings pass through as the code; anything else is reported as ERROR_203.
        int code = DeviceConfigError.ERROR_203.getErrorCode();
        // isDigitsOnly also accepts an empty string and digit strings too long for an int, so
        // parseInt can still throw. For example, "500" yields 500, while "E12" keeps ERROR_203.
        if (TextUtils.isDigitsOnly(s)) {
            try {
                code = Integer.parseInt(s);
            } catch (NumberFormatException ignored) {
                // Empty or out-of-range codes fall back to ERROR_203.
            }
        }
        activator.listener.onFailed(code, s1);
        activator.timeOut.set(true);
        activator.stopActivate();

    }

    @Override
    public void onSuccess(Object o) {

        ConfigSuccessRunnable runnable = new ConfigSuccessRunnable(ConfigResultCallback.this);
        ThreadManager.getInstance().execute(runnable);
        activator.timeOut.set(true);
        activator.stopActivate();
    }

}

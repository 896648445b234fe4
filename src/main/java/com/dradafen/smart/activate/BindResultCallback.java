/*
 * Reports the result of a cloud device-binding call back to its DeviceActivator: failures reach
 * the activator's listener with a numeric code, success is logged on a background thread, and both
 * paths mark the activator finished and stop it.
 */
package com.dradafen.smart.activate;

import android.text.TextUtils;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * 云上设备绑定的结果回调
 */
class BindResultCallback implements ResultCallBack {
    final DeviceActivator activator;
    final DeviceModel deviceModel;

    BindResultCallback(DeviceActivator deviceActivator, DeviceModel deviceModel) {
        this.activator = deviceActivator;
        this.deviceModel = deviceModel;
    }

    @Override
    public void onError(String errorCode, String msg) {
        // Falls back to ERROR_203 when errorCode is not all digits, or when parsing fails, for
        // example a digit string too large for an int.
        int code = DeviceConfigError.ERROR_203.getErrorCode();
        if (TextUtils.isDigitsOnly(errorCode)) {
            try {
                code = Integer.parseInt(errorCode);
            } catch (NumberFormatException ignored) {
            }
        }
        activator.listener.onFailed(code, msg);
        activator.finished.set(true);
        activator.stopActivate();
    }

    @Override
    public void onSuccess(Object o) {
        ThreadManager.getInstance().execute(new ConfigSuccessLogTask(this));

        activator.finished.set(true);
        activator.stopActivate();
    }
}

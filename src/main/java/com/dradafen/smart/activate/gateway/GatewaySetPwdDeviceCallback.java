package com.dradafen.smart.activate.gateway;

import android.text.TextUtils;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Result of adding the gateway's new sub-device over HTTP; success finishes on the thread pool.
 */
class GatewaySetPwdDeviceCallback implements ResultCallBack {
    final GatewaySetPwdCallback owner;
    final DeviceModel model;

    GatewaySetPwdDeviceCallback(GatewaySetPwdCallback gatewaySetPwdCallback, DeviceModel deviceModel) {
        owner = gatewaySetPwdCallback;
        model = deviceModel;
    }

    @Override
    public void onSuccess(Object o) {
        // Stage 6 is reported from a pool thread, not from the HTTP callback's thread.
        ThreadManager.getInstance().execute(new GatewaySetPwdRunnable(owner, model));
    }

    @Override
    public void onError(String code, String error) {
        // A numeric code is passed on as it is; an empty or non-numeric one becomes ERROR_203.
        if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code)) {
            owner.owner.task.listener.onFailed(Integer.parseInt(code), error);
        } else {
            owner.owner.task.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), error);
        }
        // The task stops after any error, so no later stage is reported.
        owner.owner.task.stop();
    }
}

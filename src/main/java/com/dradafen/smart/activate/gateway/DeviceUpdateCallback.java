package com.dradafen.smart.activate.gateway;

import android.text.TextUtils;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Result of adding the device over HTTP; success finishes on the thread pool.
 */
class DeviceUpdateCallback implements ResultCallBack {
    final GatewaySetPwdCallbackV2 owner;
    final DeviceModel model;

    DeviceUpdateCallback(GatewaySetPwdCallbackV2 gatewaySetPwdCallbackV2, DeviceModel deviceModel) {
        owner = gatewaySetPwdCallbackV2;
        model = deviceModel;
    }

    @Override
    public void onSuccess(Object o) {
        ThreadManager.getInstance().execute(new DeviceUpdateRunnable(this));
    }


    @Override
    public void onError(String code, String error) {
        // Numeric server codes are passed through; anything else maps to ERROR_203. An empty code
        // counts as digits-only, so it is sent to ERROR_203 as well.
        if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code)) {
            owner.owner.task.listener.onFailed(Integer.parseInt(code), error, null);
        } else {
            owner.owner.task.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), error, null);
        }
    }

}

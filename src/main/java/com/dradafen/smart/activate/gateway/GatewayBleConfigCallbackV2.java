/*
 * Listens to EventCenter for GatewayBleConfigTask2 and turns gateway events into progress, failure
 * or the key-setting step. Progress codes pass through EventCenter.convertProcess. An end event
 * with devices cancels the retry task. Only the first such event, guarded by the task's succeeded
 * flag, sends the first device a security body with a fresh 16-character password via
 * GatewaySetPwdCallbackV2. An empty end event while running, or any gateway error, fails the task
 * and stops it.
 */
package com.dradafen.smart.activate.gateway;

import app.device.sync.CmdSender;
import app.cyranex.packet.ConfigCommands;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.common.EncodingUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;

class GatewayBleConfigCallbackV2 implements EventCenter.EventListener2 {
    final GatewayBleConfigTask2 task;

    GatewayBleConfigCallbackV2(GatewayBleConfigTask2 gatewayBleConfigTask2) {
        task = gatewayBleConfigTask2;
    }

    @Override
    public void process(int code, String msg) {
        LogUtil.d("GatewayBleConfigTask", "process() called with: process = [" + code + "], msg = [" + msg + "]");
        if (task.listener != null) {
            task.listener.onSuccess(EventCenter.getInstance().convertProcess(code), null);
        }
    }

    @Override
    public void end(Object aBle, int did, int code, Object deviceJson) {
        if (aBle != null && ((BleInfo) aBle).getBle().size() > 0) {
            // Cancelling comes before the succeeded check, so even a repeated end event with
            // devices stops the polling.
            if (task.retryTask != null) {
                task.retryTask.cancel();
            }
            if (!task.succeeded.compareAndSet(false, true)) return;
            BleInfo bleInfo = ((BleInfo) aBle);

            final BleInfo.BleBean bleBean = bleInfo.getBle().get(0);
            String devicePwd = EncodingUtil.randomString(16);
            String dataBody = ConfigCommands.buildSecurityBody(bleBean.getDid(), (Integer) SharedStorage.getPreference("data_user_uid", -1) + "", devicePwd);
            CmdSender.getInstance().sendSettingsKey(did, dataBody, new GatewaySetPwdCallbackV2(this, 3, bleBean, did, devicePwd));
            task.listener.onSuccess(4, null);

        } else if (!task.stopped.get()) {
            if (code < 5) {
                task.listener.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device", null);
            } else {
                // Only this failure passes the raw deviceJson on to the listener.
                task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error", deviceJson);
            }
            task.stop();
        }

    }


    @Override
    public void error(int code) {
        if (22135 == code) {//网关设备溢出
            task.listener.onFailed(code, "gateway Overflowing", null);
        } else {//其余错误统一处理
            task.listener.onFailed(code, "gateway error code", null);
        }
        task.stop();
    }
}

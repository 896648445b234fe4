/*
 * Listens to EventCenter for the first-generation GatewayBleConfigTask. Progress codes are
 * converted by EventCenter and forwarded as onSuccess steps with no model. An end event with no
 * device fails the task and stops it. The first end event with devices cancels polling, takes the
 * first device and sends the gateway a security body for it, holding the stored user id and a
 * fresh 16-character password; GatewaySetPwdCallback handles the reply.
 */
package com.dradafen.smart.activate.gateway;

import app.device.sync.CmdSender;
import app.cyranex.packet.ConfigCommands;

import android.util.Log;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.common.EncodingUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;

import java.util.List;

class GatewayBleConfigCallback implements EventCenter.EventListener2{
    final GatewayBleConfigTask task;

    GatewayBleConfigCallback(GatewayBleConfigTask gatewayBleConfigTask) {
        task = gatewayBleConfigTask;
    }

    @Override
    public void error(int code) {

    }

    @Override
    public void process(int process, String msg) {
        LogUtil.d("GatewayBleConfigTask", "process() called with: process = [" + process + "], msg = [" + msg + "]");
        if (task.listener != null) {
            task.listener.onSuccess(EventCenter.getInstance().convertProcess(process), null);
        }
    }

    @Override
    public void end(Object aBle, int did, int type, Object deviceJson) {
        Log.d("GatewayBleConfigTask", "end() called with: o = [" + aBle + "], gatewayId = [" + did + "], status = [" + type + "], error = [" + deviceJson + "]" + this);
        // A later end event with devices after configSent is set is ignored, so only one device is
        // ever configured per run.
        if (aBle == null || ((BleInfo)aBle).getBle().size() <= 0) {
            // A status below 5 reports that the scan found no device (ERROR_MINUS_5); 5 or above
            // reports bad scan data (ERROR_MINUS_1).
            if (type < 5) {
                task.listener.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(),"gateway config ble data scan no find device");
            } else {
                task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error");
            }
            task.stop();
            return;
        }

        if (!task.configSent.compareAndSet(false, true)) { // 不允许重复配置
            return;
        }
        if (task.pollTask != null) {
            task.pollTask.cancel();
        }
        List<BleInfo.BleBean> ble = ((BleInfo) aBle).getBle();
        final BleInfo.BleBean bleBean = ble.get(0);
        String devicePwd = EncodingUtil.randomString(16);
        String dataBody = ConfigCommands.buildSecurityBody(bleBean.getDid(), (Integer) SharedStorage.getPreference("data_user_uid", -1) + "", devicePwd);
        // Here did is the gateway the event came from. The password travels with the callback so
        // it can be saved in the new device model.
        CmdSender.getInstance().sendSettingsKey(did, dataBody, new GatewaySetPwdCallback(this, 3, bleBean, did, devicePwd));
        // Step 4 tells the listener the key was sent; the outcome arrives later in
        // GatewaySetPwdCallback.
        task.listener.onSuccess(4, null);
    }

}

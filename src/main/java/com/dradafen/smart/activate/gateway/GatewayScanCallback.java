/*
 * Handles the gateway's reply to the V2 scan command. A result code of -1 counts as accepted. The
 * task's stored scan info JSON is then parsed into StartBleConfigInfo and built into a vendor-list
 * poll body with typeCheck. A new RetryRequestTask runs that body on its own thread, and step 1 is
 * reported. Other codes reach the listener as failures, with 22002 and 22003 given their own
 * messages.
 */
package com.dradafen.smart.activate.gateway;

import app.cyranex.packet.ConfigCommands;
import app.parse.ParseManager;

import com.google.gson.Gson;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.cyranex.model.StartBleConfigInfo;

class GatewayScanCallback extends ParseManager.CommandCallback {
    final GatewayBleConfigTask2 task;

    GatewayScanCallback(GatewayBleConfigTask2 gatewayBleConfigTask2, int msgId) {
        super(msgId);
        task = gatewayBleConfigTask2;
    }

    @Override
    public void callback(String data, int code) {

        if (code == -1) {
            // 轮询的数据在成功后开始轮询，
            LogUtil.e("GatewayBleConfigTask", "gatewayScanBle() called with: msgContent = [" + data + "], resultCode = [" + code + "]");
            StartBleConfigInfo info = new Gson().fromJson(task.scanInfo, StartBleConfigInfo.class);
            String dataBody = ConfigCommands.buildVendorListBodyWithCheck(info.getVendorIds(), info.getType(), info.getSubtype(), info.getMac(), task.typeCheck);
            LogUtil.e("GatewayBleConfigTask", "gatewayScanBle() called with: poll " + dataBody);

            // Kept on the task so GatewayBleConfigCallbackV2 can cancel it once devices arrive.
            task.retryTask = new RetryRequestTask(task.gatewayId, dataBody);
            new Thread(task.retryTask).start();

            task.listener.onSuccess(1, null);
        } else if (code == 22002) {
            task.listener.onFailed(code, "gateway Overflowing", null);
        } else if (code == 22003) {
            task.listener.onFailed(code, "gateway busy", null);
        } else {
            task.listener.onFailed(code, "gateway scan ble result code error", null);
        }
    }

}

package com.dradafen.smart.activate.gateway;

import app.parse.ParseManager;

import com.dradafen.smart.common.LogUtil;

/**
 * Handles the gateway's reply to the start-scan command of GatewayBleConfigTask; on success it
 * polls the gateway for the scan result.
 */
class GatewayStartCallback extends ParseManager.CommandCallback {
    final GatewayBleConfigTask task;

    GatewayStartCallback(GatewayBleConfigTask gatewayBleConfigTask, int msgId) {
        super(msgId);
        task = gatewayBleConfigTask;
    }

    @Override
    public void callback(String data, int code) {
        LogUtil.d("GatewayBleConfigTask", "startBleConfig() called with: msgContent = [" + data + "], resultCode = [" + code + "]");
        // A reply that arrives after the task ended, by timeout or stop, is ignored.
        if (task.finished.get()) {
            return;
        }
        // Here -1 counts as accepted: polling starts on its own thread and step 1 is reported.
        if (code == -1) {
            task.pollTask = new RetryRequestTask(task.gatewayId, task.signature);
            new Thread(task.pollTask).start();
            task.listener.onSuccess(1, null);
        } else {
            if (code == 22002) {
                task.listener.onFailed(code, "gateway Overflowing");
            } else if (code == 22003) {
                task.listener.onFailed(code, "gateway busy");
            } else {
                task.listener.onFailed(code, "gateway scan ble result code error");
            }
            // Every other code ends the task after its failure is reported.
            task.stop();
        }
    }
}

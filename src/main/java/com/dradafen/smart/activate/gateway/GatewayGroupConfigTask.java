package com.dradafen.smart.activate.gateway;

import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds BLE devices of one product through a gateway: one GatewayBleConfigTask per device MAC
 * given, one after another (a single task without MAC filter when none is given). The listener
 * gets every task's steps; a task ends at step 6 or at a failure, and then the next one starts.
 */
public class GatewayGroupConfigTask {

    private final int gatewayId;
    private final QRInfo qrInfo;
    private final List<String> devicesMac;
    private final long timeOut;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IActivateListener listener;
    private GatewayBleConfigTask current;
    /**
     * Starts at -1 so the first startNext moves to index 0.
     */
    private int index = -1;
    private boolean stopped;

    public GatewayGroupConfigTask(int gatewayId, QRInfo qrInfo, List<String> devicesMac, long timeOut) {
        this.gatewayId = gatewayId;
        this.qrInfo = qrInfo;
        // Copied, so later changes to the caller's list leave this run alone; null becomes empty,
        // meaning one task without a MAC filter.
        this.devicesMac = devicesMac == null ? new ArrayList<String>() : new ArrayList<>(devicesMac);
        this.timeOut = timeOut;
    }

    public void setListener(IActivateListener listener) {
        this.listener = listener;
    }

    /**
     * Must run on the main thread, like GatewayBleConfigTask.start.
     */
    public synchronized void start() {
        stopped = false;
        // Reset so a stopped group starts again from the first MAC.
        index = -1;
        startNext();
    }

    public synchronized void stop() {
        stopped = true;
        // Drops a pending startNext, so no new task begins after stop.
        mainHandler.removeCallbacksAndMessages(null);
        if (current != null) {
            current.stop();
        }
    }

    private synchronized void startNext() {
        index++;
        // With no MACs exactly one pass runs (index 0); with three MACs, indexes 0, 1 and 2 run.
        boolean more = devicesMac.isEmpty() ? index == 0 : index < devicesMac.size();
        if (stopped || !more) {
            return;
        }
        ActivateParameters parameters = new ActivateParameters()
                .setActivateGatewayId(gatewayId)
                .setActivateProductList(qrInfo.getPID())
                .setActivateTimeOut(timeOut);
        if (!devicesMac.isEmpty()) {
            parameters.setActivateDeviceMac(devicesMac.get(index));
        }
        LogUtil.d("GatewayGroupConfigTask", "startNext() index = [" + index + "], gatewayId = [" + gatewayId + "]");
        current = new GatewayBleConfigTask(parameters, new TaskListener());
        current.start();
    }

    private void onTaskEnded() {
        // Posted rather than called directly: the ending task's callback returns and it stops
        // first, and the next start runs on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startNext();
            }
        });
    }

    private class TaskListener implements IActivateListener {

        @Override
        public void onSuccess(int code, DeviceModel model) {
            if (listener != null) {
                listener.onSuccess(code, model);
            }
            // Only step 6 ends a task with success; earlier steps are progress.
            if (code == 6) {
                onTaskEnded();
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            if (listener != null) {
                listener.onFailed(code, msg);
            }
            // A failure moves on to the next MAC rather than ending the whole group.
            onTaskEnded();
        }

        @Override
        public void onProgress(int progress) {
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    }
}

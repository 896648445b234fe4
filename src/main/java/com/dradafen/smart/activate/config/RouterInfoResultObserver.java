/*
 * Handles the device's reply to the router-info command, moving the task from step 0 to step 1 on
 * success or ending it on failure. On step 1 it registers the Wi-Fi receiver and arms
 * SwitchWifiTimeoutTask, which later checks whether sending has begun.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.UiExecutor;
import com.dradafen.smart.manager.device.cyranex.model.SetRouterInfoResult;

import app.net.udp.UdpManager.UdpObserver;

import java.util.ArrayList;
import java.util.List;

class RouterInfoResultObserver implements UdpObserver<SetRouterInfoResult> {

    final ApConfigTask task;

    RouterInfoResultObserver(ApConfigTask task) {
        this.task = task;
    }

    @Override
    public int getUdpType() {
        return 2;
    }

    @Override
    public List<Integer> getCmdTypes() {
        List<Integer> arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(8));
        return arrayList;
    }

    @Override
    public String getName() {
        return "SYApConfigTask#SetRouterInfoResultUDPReceiverObserver";
    }

    @Override
    public void deliver(SetRouterInfoResult setRouterInfoResult, String ip) {
        LogUtil.i("SYApConfigTask", "收到 SetRouterInfoResult = [" + setRouterInfoResult + "]");
        if (setRouterInfoResult == null) {
            return;
        }
        if (setRouterInfoResult.getErrorCode() == DeviceConfigError.ERROR_CODE_SUCCESS.getErrorCode()) {
            // Only the first success is acted on. Setting currentStep to 1 below sends any repeats
            // to the else branch and also ends ConfigCountDownTimer's step-0 connect timeout.
            if (!task.stopped.get() && task.currentStep < 1) {
                LogUtil.d("SYApConfigTask", "SYApConfigTask onSuccess step 1");
                UiExecutor.getInstance().post(new Step1SuccessNotifier(this));
                task.currentStep = 1;
                // The receiver is registered and the timer armed only after step 1 is recorded, so
                // SwitchWifiTimeoutTask fires switchWifiTimeMs after this success.
                task.registerWifiReceiver();
                task.timer.schedule(new SwitchWifiTimeoutTask(this), task.switchWifiTimeMs);
                return;
            } else {
                LogUtil.e("SYApConfigTask", "收到设置路由信息成功结果,已处理过或已结束,不处理 isFinish.get()=[" + task.stopped.get() + "] mCurrentStep=[" + task.currentStep + "]");
                return;
            }
        }
        // Any non-success code ends a running task. stopped is set so later results and the
        // countdown's onFinish report nothing more.
        if (!task.stopped.get()) {
            LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed set router info result code is error");
            UiExecutor.getInstance().post(new RouterInfoFailureNotifier(this, setRouterInfoResult));
            task.stop();
            task.stopped.set(true);
        }
    }
}

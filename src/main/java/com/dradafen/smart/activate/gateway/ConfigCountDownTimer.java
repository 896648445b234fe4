/*
 * Times a GatewayBleConfigTask2 run. Each tick reports progress to the task's listener. On expiry,
 * a run that has not stopped fails with ERROR_MINUS_1 and is stopped. Every callback checks the
 * task's shared stopped flag first.
 */
package com.dradafen.smart.activate.gateway;

import android.os.CountDownTimer;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;

class ConfigCountDownTimer extends CountDownTimer {
    final GatewayBleConfigTask2 task;

    ConfigCountDownTimer(GatewayBleConfigTask2 gatewayBleConfigTask2, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        task = gatewayBleConfigTask2;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!task.stopped.get()) {
            // Uses whole seconds left, so 30400 ms gives 30 and the refresh line is logged.
            if ((millisUntilFinished / 1000) % 10 == 0) {
                LogUtil.e("GatewayBleConfigTask", "-----------------------进入刷新---------------------");
            }
        }
        if (task.listener != null & !task.stopped.get()) {
            // Percent of the timeout elapsed: with timeoutMillis 90000 and 45000 left,
            // (90000-45000)*100.0/90000 = 50.
            task.listener.onProgress((int) ((task.timeoutMillis - millisUntilFinished) * 100.0 / task.timeoutMillis));
        }
    }

    @Override
    public void onFinish() {
        if (!task.stopped.get()) {
            task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "config time out", null);
            task.stop();
        }
    }
}

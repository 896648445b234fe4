/*
 * Countdown for a GatewayBleConfigTask. Each tick reports progress as the elapsed share of
 * task.timeoutMillis, and finishing reports a timeout failure and stops the task. Both are skipped
 * once the task's finished flag is set.
 */
package com.dradafen.smart.activate.gateway;

import android.os.CountDownTimer;

import com.dradafen.smart.activate.DeviceConfigError;

/**
 * Timeout timer for GatewayBleConfigTask; ticks report the elapsed share of the time in percent.
 */
class ConfigTimeoutTimer extends CountDownTimer {
    final GatewayBleConfigTask task;

    ConfigTimeoutTimer(GatewayBleConfigTask gatewayBleConfigTask, long millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        task = gatewayBleConfigTask;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (task.listener != null && !task.finished.get()) {
            // For example, timeoutMillis 60000 with 45000 left gives 15000 * 100.0 / 60000 = 25.
            task.listener.onProgress((int) ((task.timeoutMillis - millisUntilFinished) * 100.0 / task.timeoutMillis));
        }
    }

    @Override
    public void onFinish() {
        if (!task.finished.get()) {
            task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "config time out");
            task.stop();
        }
    }
}

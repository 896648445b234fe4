/*
 * Drives the overall configuration deadline. Each tick reports the remaining seconds, checks the
 * step-0 connect limit and periodically refreshes the SSID. Finishing reports a timeout unless the
 * task has already stopped.
 */
package com.dradafen.smart.activate.config;

import android.os.CountDownTimer;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.UiExecutor;

class ConfigCountDownTimer extends CountDownTimer {

    final ApConfigTask task;

    ConfigCountDownTimer(ApConfigTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onFinish() {
        // Once stopped is set, for example by a successful SetPwdResult, finishing reports
        // nothing.
        if (!task.stopped.get()) {
            UiExecutor.getInstance().post(new ConfigTimeoutNotifier(this));
            task.stop();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!task.stopped.get()) {
            LogUtil.e("SYApConfigTask", "-----------------------onTick---------------------millisUntilFinished=" + millisUntilFinished);
            // No device answered within the connect time while still at the first step
            if (ApConfigTask.timeoutMs - millisUntilFinished >= task.connectWifiTimeMs && task.currentStep == 0 && task.listener != null) {
                UiExecutor.getInstance().post(new ApTimeoutNotifier(this));
                return;
            } else if (millisUntilFinished / 1000 % 10 == 0) {
                // Every ten seconds
                task.refreshSsid();
            }
        }
        // Progress is given in whole remaining seconds, so 49400 ms reports 49.
        if (task.listener != null & !task.stopped.get()) {
            task.listener.onProgress((int) (millisUntilFinished / 1000));
        }
    }
}

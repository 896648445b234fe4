/*
 * Runs on the UI thread once ConfigCountDownTimer sees the connect time pass while still at step
 * 0; it reports ERROR_203 to the listener and then stops the task.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;

class ApTimeoutNotifier implements Runnable {

    final ConfigCountDownTimer timer;

    ApTimeoutNotifier(ConfigCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed connect ap timeout");
        timer.task.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "No device recovery received");
        timer.task.stop();
    }
}

/*
 * Reports ERROR_203 with a config-timeout message when ConfigCountDownTimer finishes before the
 * task stopped. Unlike the connect timeout, it does not stop the task, because onFinish calls stop
 * right after posting it.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;

class ConfigTimeoutNotifier implements Runnable {

    final ConfigCountDownTimer timer;

    ConfigTimeoutNotifier(ConfigCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed config timeout");
        timer.task.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "config time out");
    }
}

/*
 * Runs on the java.util.Timer thread switchWifiTimeMs after step 1. If sending has not started by
 * then, it posts a Wi-Fi failure report; it does not stop the task.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.UiExecutor;

import java.util.TimerTask;

class SwitchWifiTimeoutTask extends TimerTask {

    final RouterInfoResultObserver observer;

    SwitchWifiTimeoutTask(RouterInfoResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        if (!observer.task.sendStarted.get()) {
            LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed switch wifi timeout");
            UiExecutor.getInstance().post(new WifiNameFailureNotifier(this));
        }
    }
}

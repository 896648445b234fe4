/*
 * One-shot task that reads the current screen state from PowerManager into NetworkChecker's
 * screenOn flag; NetworkChecker runs it on an executor when constructed.
 */
package com.dradafen.smart.manager.mqtt.callback;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.dradafen.smart.common.LogUtil;

class ScreenStateChecker implements Runnable {
    final NetworkChecker checker;

    ScreenStateChecker(NetworkChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        PowerManager pm = (PowerManager) checker.context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20 (KITKAT_WATCH); older releases fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            checker.screenOn = pm.isInteractive();
        } else {
            checker.screenOn = pm.isScreenOn();
        }
        LogUtil.d("AppStatus", "ScreenOn: " + checker.screenOn);
    }
}

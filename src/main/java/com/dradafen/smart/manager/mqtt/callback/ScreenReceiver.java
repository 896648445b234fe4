/*
 * Keeps NetworkChecker's screenOn flag in step with screen broadcasts and notifies the listener
 * when the screen becomes usable.
 */
package com.dradafen.smart.manager.mqtt.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradafen.smart.common.LogUtil;

class ScreenReceiver extends BroadcastReceiver {
    final NetworkChecker checker;

    ScreenReceiver(NetworkChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            LogUtil.d("AppStatus", "-----------------------亮屏---------------------------");
            checker.screenOn = true;
            if (checker.listener != null) {
                checker.listener.onAppStateOk();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            LogUtil.d("AppStatus", "-------------------------关屏------------------------");
            // Turning the screen off only clears the flag; the listener has no callback for this
            // case.
            checker.screenOn = false;
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            LogUtil.d("AppStatus", "-------------------------用户解锁---------------------");
            // Unlock notifies only if screenOn is still false, so SCREEN_ON followed by
            // USER_PRESENT produces a single callback.
            if (!checker.screenOn) {
                checker.screenOn = true;
                if (checker.listener != null) {
                    checker.listener.onAppStateOk();
                }
            }
        }
    }
}

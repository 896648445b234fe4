/*
 * Ends the whole app through AppManager.appExit on every broadcast this receiver gets, after
 * logging; the intent and its action are not examined.
 */
package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorretra.applib.common.AppManager;
import com.dradafen.smart.common.LogUtil;

public class LanguageReceiver extends BroadcastReceiver {
    private static final String TAG = "LanguageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(TAG, "LanguageReceiver onReceive");
        AppManager.getInstance().appExit();
    }
}

/*
 * When a broadcast's action is the OAuth success action, starts the EZ device list fetch through
 * DeviceCameraManager and posts an EventEZLogin on the default EventBus.
 */
package com.dradafen.iot.view.device.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dradafen.iot.event.EventEZLogin;

import org.greenrobot.eventbus.EventBus;

public class EzvizBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "EzvizBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "收到的 ACTION=" + action);

        if (action.equals("com.videogo.action.OAUTH_SUCCESS_ACTION")) {
            Log.i(TAG, "onReceive: OAUTH_SUCCESS_ACTION" );
            // The fetch is started before the event is posted, so subscribers react after it has
            // begun.
            DeviceCameraManager.getInstance().getEZDeviceList();

            EventBus.getDefault().post(new EventEZLogin(80001));
        }
    }
}

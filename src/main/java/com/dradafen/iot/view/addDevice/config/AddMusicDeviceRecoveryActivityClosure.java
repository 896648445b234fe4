/*
 * Runnable that, when run, switches the activity's confirm button to the sign_btn_in background
 * and clears its CountTimeEnable flag. It touches a view, so it must run on the UI thread.
 */
package com.dradafen.iot.view.addDevice.config;

import com.dradafen.iot.R;

class AddMusicDeviceRecoveryActivityClosure implements Runnable {
    final AddMusicDeviceRecoveryActivity activity;

    AddMusicDeviceRecoveryActivityClosure(AddMusicDeviceRecoveryActivity addMusicDeviceRecoveryActivity) {
        activity=addMusicDeviceRecoveryActivity;
    }

    @Override
    public void run() {
        activity.mBtOk.setBackgroundResource(R.mipmap.sign_btn_in);
        activity.CountTimeEnable=false;
    }
}

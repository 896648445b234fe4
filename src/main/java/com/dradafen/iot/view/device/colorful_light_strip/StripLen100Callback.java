/*
 * Receives the result of a request that sets the light strip length to 100 for
 * ColorfulLightStripActivity. On success it hides the length tip, progress and length dialog, and
 * records length 100 with flag 1 in the current device state. On failure it hides progress and
 * passes code and message to the shared network error handler.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class StripLen100Callback implements ResultCallBack {
    final ColorfulLightStripActivity activity;

    StripLen100Callback(ColorfulLightStripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Both outcomes run on the UI thread because they touch views and dialogs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.mItemStripLenTip.setVisibility(View.GONE);
                activity.dismissProgress();
                activity.selectLen2.dismiss();
                activity.mIControlModel.getCurrentDeviceState().setStripLen(100);
                activity.mIControlModel.getCurrentDeviceState().setStripLenFlag(1);
            }
        });
    }

    @Override
    public void onError(String code, String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}

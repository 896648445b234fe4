/*
 * Receives the result of a request that sets the strip length to 50. On success it closes progress
 * and the length dialog, stores length 50 with flag 1 and hides the length tip. On failure it
 * hides progress and reports the error.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class StripLen50Callback implements ResultCallBack {
    final ColorfulLightStripActivity activity;

    StripLen50Callback(ColorfulLightStripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                activity.selectLen2.dismiss();
                // The stored length changes only here, so a failed request leaves the previous
                // value untouched.
                activity.mIControlModel.getCurrentDeviceState().setStripLen(50);
                activity.mIControlModel.getCurrentDeviceState().setStripLenFlag(1);
                activity.mItemStripLenTip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onError(String code, String msg) {
        activity.runOnUiThread(() -> {
                activity.dismissProgress();
                AppHelper.processNetworkError(code, msg);
        });
    }
}

/*
 * Turns a successful API response into a BleDeviceResult with Gson and hands it to the caller's
 * ResultCallBack. When the request failed, it forwards the raw response and the error message to
 * onError instead.
 */
package app.http.callback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BleDeviceResult;

import java.lang.reflect.Type;

import app.net.http.ApiCallback;

/**
 * @see BleDeviceResult
 */
class BleDeviceCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    BleDeviceCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            // Creating the TypeToken subclass captures the full result type, which Gson needs to
            // deserialise the response.
            Type type = new BleDeviceType(this).getType();
            BleDeviceResult bleDeviceResult = new Gson().fromJson(response, type);
            callback.onSuccess(bleDeviceResult);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

/*
 * Deserialises a successful response into a LampUseModel with a new Gson instance and hands it to
 * the caller. Failures are forwarded to onError.
 */
package app.http.callback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LampUseModel;

import app.net.http.ApiCallback;

/**
 * 设备使用情况
 */
class LampUseCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    LampUseCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            // Parse errors are not caught here and leave this method.
            LampUseModel lampUseModel = new Gson().fromJson(response, LampUseModel.class);
            callback.onSuccess(lampUseModel);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

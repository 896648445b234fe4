/*
 * Reports completion without parsing the body: onSuccess(null) on success, onError with the raw
 * data and message on failure; the listener must not be null.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class VoidCallback extends ApiCallback {

    final ResultCallBack callback;

    VoidCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if (exp == null) {
            callback.onSuccess(null);
        } else {
            callback.onError(data, msg);
        }
    }
}

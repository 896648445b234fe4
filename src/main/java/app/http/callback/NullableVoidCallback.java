/*
 * Signals the outcome without reading the body: onSuccess(null) on success, onError(data, msg) on
 * failure. Each call is skipped when no listener was supplied.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class NullableVoidCallback extends ApiCallback {

    final ResultCallBack callback;

    NullableVoidCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){
            if (callback != null) {
                callback.onSuccess(null);
            }
        }else {
            if (callback != null) {
                callback.onError(data, msg);
            }
        }
    }
}

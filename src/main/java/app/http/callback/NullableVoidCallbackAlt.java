/*
 * Forwards only success or failure, never a parsed body: onSuccess receives null, and onError
 * receives the raw data and message. A null listener makes both branches do nothing.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class NullableVoidCallbackAlt extends ApiCallback {

    final ResultCallBack callback;

    NullableVoidCallbackAlt(HttpManager mgr, ResultCallBack callback) {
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

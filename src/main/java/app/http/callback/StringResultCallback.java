/*
 * Hands the response body to onSuccess as a plain string, or the raw data and message to onError;
 * an exception from the listener is printed rather than thrown to the caller.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class StringResultCallback extends ApiCallback {

    final ResultCallBack callback;

    StringResultCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        try {
            if(exp == null){
                callback.onSuccess(data);
            }else {
                callback.onError(data, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

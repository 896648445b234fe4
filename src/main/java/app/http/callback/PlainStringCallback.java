/*
 * Passes the unparsed response body string to onSuccess, or the raw data and message to onError;
 * any exception thrown by the listener is printed and not propagated to the caller.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class PlainStringCallback extends ApiCallback {

    final ResultCallBack callback;

    PlainStringCallback(HttpManager mgr, ResultCallBack callback) {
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

/*
 * Reports a finished request as onSuccess(true), or passes the raw data and server message to
 * onError when the request failed.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class BooleanResultHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;

    BooleanResultHandler(HttpManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        try {
            if (error == null) {
                this.callback.onSuccess(true);
            } else {
                this.callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Maps a request result onto the callback: success becomes onSuccess(null), and failure passes the
 * raw data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class NullResultHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;

    NullResultHandler(HttpManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        try {
            if (error == null) {
                this.callback.onSuccess(null);
            } else {
                this.callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

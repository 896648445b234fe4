/*
 * Passes a request's outcome to an optional callback: onSuccess(null) on success, or onError with
 * the raw data and message on failure.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class OptionalCallbackHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;

    OptionalCallbackHandler(HttpManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        if (error == null) {
            // With no callback set, both branches do nothing.
            if (this.callback != null) {
                this.callback.onSuccess(null);
            }
        } else if (this.callback != null) {
            this.callback.onError(data, message);
        }

    }
}

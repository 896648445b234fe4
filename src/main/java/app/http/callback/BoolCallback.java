/*
 * Reports a completed request as the boolean true and ignores the response body. A failed request
 * forwards the response and the message to onError.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.ApiCallback;

/**
 * true 返回
 */
class BoolCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    BoolCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            // Success is decided only by t being null, so the body is never parsed.
            callback.onSuccess(true);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

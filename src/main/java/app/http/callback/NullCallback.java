/*
 * Reports a successful request as onSuccess(null) whatever the body holds. When the request
 * failed, it hands the response and the error message to onError.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.ApiCallback;

/**
 * null 返回
 */
class NullCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    NullCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            callback.onSuccess(null);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

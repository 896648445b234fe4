/*
 * Treats any request that completed without a throwable as a success and reports onSuccess(null)
 * without parsing the body. A failure hands the response and the error message to onError.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.ApiCallback;

/**
 * void 返回
 */
class VoidCallback2  extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    VoidCallback2(HttpManager parent, ResultCallBack callback) {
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

/*
 * Reports the request outcome without parsing: onSuccess(null) when it succeeded, onError(data,
 * msg) when it failed. Both calls are guarded, so a null listener is tolerated.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class OptionalVoidCallback extends ApiCallback {

    final ResultCallBack callback;

    OptionalVoidCallback(HttpManager mgr, ResultCallBack callback) {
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

/*
 * When the request succeeds, calls clear on the AccountManager singleton before notifying
 * onSuccess with null; a failed request skips the clear and forwards the raw data and message to
 * onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

import app.smart.sdk.AccountManager;

class LogoutCallback extends ApiCallback {

    final ResultCallBack callback;

    LogoutCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {

        if(exp == null){
            AccountManager.getInstance().clear();
            callback.onSuccess(null);
        }else {
            callback.onError(data, msg);
        }
    }
}

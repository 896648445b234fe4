/*
 * On a successful request, clears the AccountManager singleton and then calls onSuccess with null;
 * on failure nothing is cleared, and onError receives the raw data and message.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

import app.smart.sdk.AccountManager;

class SessionLogoutCallback extends ApiCallback {

    final ResultCallBack callback;

    SessionLogoutCallback(HttpManager mgr, ResultCallBack callback) {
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

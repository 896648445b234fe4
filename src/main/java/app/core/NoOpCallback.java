/*
 * Result callback whose success and error handlers do nothing; AppContext uses it as its default
 * callback.
 */
package app.core;

import com.dradafen.sdk.common.ResultCallBack;

class NoOpCallback implements ResultCallBack {
    final AppContext sdk;

    NoOpCallback(AppContext appContext) {
        this.sdk = appContext;
    }

    public void onSuccess(Object result) {
    }

    public void onError(String code, String message) {
    }
}

/*
 * Passes a requestToken network result on to the caller. The in-flight flag is cleared first, so a
 * caller that requests again from inside its callback starts a fresh request.
 */
package app.room.cache.oss;

import app.net.http.ResultListener2;

class TokenRequestCallback implements ResultListener2<Boolean> {
    final OssManager manager;
    final OssManager.OssTokenCallback callback;

    TokenRequestCallback(OssManager manager, OssManager.OssTokenCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean success) {
        this.manager.requestingToken.set(false);
        this.callback.onSuccess();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        this.manager.requestingToken.set(false);
        this.callback.onError(errorCode, errorMessage);
    }
}

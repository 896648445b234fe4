/*
 * Clears the in-flight flag of the constructor's token request on success or on error; no caller
 * waits on that request, so nothing else is notified.
 */
package app.room.cache.oss;

import app.net.http.ResultListener2;

class TokenInitCallback implements ResultListener2<Boolean> {
    final OssManager manager;

    TokenInitCallback(OssManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Boolean success) {
        this.manager.requestingToken.set(false);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        this.manager.requestingToken.set(false);
    }
}

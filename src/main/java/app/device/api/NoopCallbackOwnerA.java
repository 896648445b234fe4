/*
 * Serves as a result callback whose methods do nothing, so any result passed to it is dropped.
 */
package app.device.api;

import com.dradafen.sdk.common.ResultCallBack;

class NoopCallbackOwnerA implements ResultCallBack {
    private final OtaFinishCallback owner;

    NoopCallbackOwnerA(OtaFinishCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
    }

    @Override
    public void onSuccess(Object data) {
    }
}

/*
 * Handles a reply the same way as ForwardCallback: code -1 gives onSuccess(null) without reading
 * the reply, and code 0 gives ERROR_103. Any other code gives its decimal string and the hint from
 * Error.getError. A null callback drops the reply.
 */
package app.device.api;

import app.parse.ParseManager;

import com.dradafen.sdk.common.ResultCallBack;

class ForwardCallbackAlt extends ParseManager.CommandCallback {
    final DeviceManagerImpl owner;
    final ResultCallBack callback;

    ForwardCallbackAlt(DeviceManagerImpl owner, ResultCallBack callback) {
        this.owner = owner; this.callback = callback;
    }

    @Override
    public void callback(String json, int code) {
        // -1 is the success code
        if (callback == null) return;
        if (code == -1) { callback.onSuccess(null); return; }
        if (code == 0) {
            callback.onError(com.dradafen.sdk.common.Error.ERROR_103.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_103.getHint());
        } else {
            callback.onError(code + "", com.dradafen.sdk.common.Error.getError(code).getHint());
        }
    }
}

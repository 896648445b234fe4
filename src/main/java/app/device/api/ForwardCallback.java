/*
 * Handles replies to commands that carry no result. Code -1 gives onSuccess(null) without reading
 * the reply text, and other codes become errors.
 */
package app.device.api;

import app.parse.ParseManager;

import com.dradafen.sdk.common.ResultCallBack;

class ForwardCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl owner;
    final ResultCallBack callback;

    ForwardCallback(DeviceManagerImpl owner, ResultCallBack callback) {
        this.owner = owner; this.callback = callback;
    }

    @Override
    public void callback(String json, int code) {
        // -1 is the success code
        if (callback == null) return;
        if (code == -1) { callback.onSuccess(null); return; }
        // The callback is checked above, so a null callback returns before reaching
        // here.
        if (code == 0) {
            // Code 0 is reported as ERROR_103 rather than under its own number.
            callback.onError(com.dradafen.sdk.common.Error.ERROR_103.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_103.getHint());
        } else {
            // Other codes keep their number, so 4 becomes "4".
            callback.onError(code + "", com.dradafen.sdk.common.Error.getError(code).getHint());
        }
    }
}

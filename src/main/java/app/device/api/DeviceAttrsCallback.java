/*
 * Handles a device attributes reply. On code -1 it ignores the reply text and returns the
 * attributes already held by the cached device model for the mesh address.
 */
package app.device.api;

import app.parse.ParseManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

class DeviceAttrsCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl owner;
    final int meshAddress;
    final ResultCallBack callback;

    DeviceAttrsCallback(DeviceManagerImpl owner, int meshAddress, ResultCallBack callback) {
        this.owner = owner; this.meshAddress = meshAddress; this.callback = callback;
    }

    @Override
    public void callback(String json, int code) {
        // -1 is the success code
        if (code == -1) {
            // Expects a non-null callback and a device cached under meshAddress when the reply
            // arrives.
            DeviceModel dm = app.device.cache.DeviceDataManager.getInstance().getDevice(meshAddress);
            callback.onSuccess(dm.getDeviceAttrs());
            return;
        }
        // Code 0 becomes ERROR_103; other codes use their decimal string and the hint from
        // Error.getError.
        if (code == 0) {
            callback.onError(com.dradafen.sdk.common.Error.ERROR_103.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_103.getHint());
        } else {
            callback.onError(code + "", com.dradafen.sdk.common.Error.getError(code).getHint());
        }
    }
}

/*
 * Handles the reply to a BLE attribute query for one mesh address. On code -1 it reads the
 * required "bleAttribute" integer from the reply body, syncs it into the cached device model and
 * reports it to the caller. Any other code becomes an error built from that code.
 */
package app.device.api;

import app.device.cache.DeviceDataManager;
import app.http.callback.HttpManager;
import app.parse.JsonParser;
import app.parse.ParseManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import org.json.JSONObject;

class BleAttributeCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl owner;
    final ResultCallBack callback;
    final int meshAddress;

    BleAttributeCallback(DeviceManagerImpl owner, ResultCallBack callback, int meshAddress) {
        this.owner = owner; this.callback = callback; this.meshAddress = meshAddress;
    }

    @Override
    public void callback(String json, int code) {
        // With no caller callback the reply is dropped, and the cache is not updated either.
        if (callback == null) return;
        // -1 is the success code
        if (code == -1) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject body = JsonParser.getBody(obj);
                int bleAttribute = body.getInt("bleAttribute");
                LogUtil.i("DeviceImpl", "getBleAttribute bleAttribute=" + bleAttribute);
                DeviceModel dm = DeviceDataManager.getInstance().getDevice(meshAddress);
                // A device missing from the cache ends here, so the caller gets no onSuccess.
                if (dm == null) return;
                // The server update runs only when the value changed; an equal value skips the
                // request but still reports success.
                if (dm.getBleAttribute() != bleAttribute) {
                    dm.setBleAttribute(bleAttribute);
                    HttpManager.getInstance().updateDeviceFirmware(dm.getDeviceId(), bleAttribute,
                        new NoopAttributeCallback(this));
                }
                callback.onSuccess(bleAttribute);
            } catch (Exception e) { e.printStackTrace(); }
            return;
        }
        String code1;
        com.dradafen.sdk.common.Error error;
        if (code == 0) {
            code1 = com.dradafen.sdk.common.Error.ERROR_103.getCodeStr();
            error = com.dradafen.sdk.common.Error.ERROR_103;
        } else {
            code1 = code + "";
            // Any other code is passed as its decimal string, so 7 becomes "7" with the hint from
            // Error.getError(7).
            error = com.dradafen.sdk.common.Error.getError(code);
        }
        callback.onError(code1, error.getHint());
    }
}

/*
 * Handles the reply to a version query for one mesh address. On code -1 it reads the optional BLE
 * version, MCU version and BLE attribute, and stores them on the cached device. It then sends them
 * to the server through HttpManager with a callback that ignores the outcome, and returns the
 * versions joined as one string. Other codes become errors.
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

class DeviceVersionCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl owner;
    final ResultCallBack callback;
    final int meshAddress;

    DeviceVersionCallback(DeviceManagerImpl owner, ResultCallBack callback, int meshAddress) {
        this.owner = owner; this.callback = callback; this.meshAddress = meshAddress;
    }

    @Override
    public void callback(String json, int code) {
        if (callback == null) return;
        // -1 is the success code
        if (code == -1) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject body = JsonParser.getBody(obj);
                String bleVersion = null;
                String mcuVersion = null;
                // Absent fields keep these defaults, so a reply without them writes null or 0 into
                // the cached device.
                int bleAttribute = 0;
                if (body.has("bleVersion"))   bleVersion = body.getString("bleVersion");
                if (body.has("mcuVersion"))   mcuVersion = body.getString("mcuVersion");
                if (body.has("bleAttribute")) bleAttribute = body.getInt("bleAttribute");
                // The versions are joined as "ble,mcu": "1.2" and "3.4" give "1.2,3.4", an MCU
                // version alone gives "3.4", and neither gives an empty string.
                StringBuilder sb = new StringBuilder();
                if (bleVersion != null) sb.append(bleVersion);
                if (mcuVersion != null) {
                    if (bleVersion != null) sb.append(",");
                    sb.append(mcuVersion);
                }
                LogUtil.i("DeviceImpl", sb.toString());
                DeviceModel dm = DeviceDataManager.getInstance().getDevice(meshAddress);
                // An uncached device skips both the local and the server update, yet the caller
                // still gets the joined string.
                if (dm != null) {
                    dm.setDeviceVersion(bleVersion);
                    dm.setBleMcuVersion(mcuVersion);
                    dm.setBleAttribute(bleAttribute);
                    HttpManager.getInstance().updateDeviceFirmware(dm.getDeviceId(), bleVersion, mcuVersion,
                        bleAttribute, new NoopVersionCallback(this));
                }
                callback.onSuccess(sb.toString());
            } catch (Exception e) { e.printStackTrace(); }
            // Also reached after a printed parse failure, and in that case the caller gets no
            // callback.
            return;
        }
        String code1;
        com.dradafen.sdk.common.Error error;
        if (code == 0) {
            code1 = com.dradafen.sdk.common.Error.ERROR_103.getCodeStr();
            error = com.dradafen.sdk.common.Error.ERROR_103;
        } else {
            code1 = code + "";
            error = com.dradafen.sdk.common.Error.getError(code);
        }
        callback.onError(code1, error.getHint());
    }
}

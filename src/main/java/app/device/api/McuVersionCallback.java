/*
 * Turns a ParseManager command reply into the device's MCU version for a ResultCallBack. Code -1
 * means success, and the version is read from the "mcuVersion" field of the reply body. Code 0
 * maps to ERROR_103, and any other code is reported as its own number with the matching Error
 * hint.
 */
package app.device.api;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONObject;

import app.parse.JsonParser;
import app.parse.ParseManager;

class McuVersionCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl deviceManager;
    final ResultCallBack callback;

    McuVersionCallback(DeviceManagerImpl deviceManagerImpl, ResultCallBack resultCallBack) {
        this.deviceManager = deviceManagerImpl;
        this.callback = resultCallBack;
    }

    @Override
    public void callback(String jsonString, int errorCode) {
        // With no callback the reply is dropped without being parsed.
        if (callback == null) {
            return;
        }
        if (errorCode == -1) {
            JSONObject resObj = JsonParser.parseObject(jsonString);
            JSONObject bodyObj = JsonParser.getBody(resObj);
            String mcuVersion = JsonParser.getString("mcuVersion", bodyObj);
            callback.onSuccess(mcuVersion);
        } else {
            String errorStr = null, hint = null;
            if (errorCode == 0) {
                errorStr = Error.ERROR_103.getCodeStr();
                hint = Error.ERROR_103.getHint();
            } else {
                // For example, code 5 gives codeStr "5" and the hint of Error.getError(5).
                errorStr = errorCode + "";
                Error error = Error.getError(errorCode);
                hint = error.getHint();
            }
            callback.onError(errorStr, hint);
        }
    }
}

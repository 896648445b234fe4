/*
 * Handles a function maps reply. On code -1 the "functionMaps" object of the reply body is
 * returned to the caller as a JSON string, and other codes become errors.
 */
package app.device.api;

import app.parse.JsonParser;
import app.parse.ParseManager;

import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONObject;

class FunctionMapsCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl owner;
    final ResultCallBack callback;

    FunctionMapsCallback(DeviceManagerImpl owner, ResultCallBack callback) {
        this.owner = owner; this.callback = callback;
    }

    @Override
    public void callback(String json, int code) {
        // -1 is the success code
        if (callback == null) return;
        if (code == -1) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject body = JsonParser.getBody(obj);
                JSONObject functionMaps = body.getJSONObject("functionMaps");
                // A parse failure is printed and reported to the caller as an error.
                callback.onSuccess(functionMaps.toString());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(com.dradafen.sdk.common.Error.ERROR_103.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_103.getHint());
            }
            return;
        }
        // Code 0 is reported as ERROR_103; others as their decimal string with the hint from
        // Error.getError.
        if (code == 0) {
            callback.onError(com.dradafen.sdk.common.Error.ERROR_103.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_103.getHint());
        } else {
            callback.onError(code + "", com.dradafen.sdk.common.Error.getError(code).getHint());
        }
    }
}

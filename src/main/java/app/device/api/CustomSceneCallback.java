/*
 * Handles the reply to a custom scene query. On code -1 it takes the "parmMaps" object from the
 * reply body, maps it to a CustomScene with Gson and passes it to the caller. Parse failures and
 * non-success codes are reported through onError.
 */
package app.device.api;

import app.parse.JsonParser;
import app.parse.ParseManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import org.json.JSONObject;

class CustomSceneCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl owner;
    final ResultCallBack callback;

    CustomSceneCallback(DeviceManagerImpl owner, ResultCallBack callback) {
        this.owner = owner; this.callback = callback;
    }

    @Override
    public void callback(String json, int code) {
        // Without a caller callback, the reply is ignored entirely.
        if (callback == null) return;
        // -1 is the success code
        if (code == -1) {
            CustomScene cs;
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject body = JsonParser.getBody(obj);
                String parmMaps = body.getJSONObject("parmMaps").toString();
                cs = GsonUtil.getGson().fromJson(parmMaps, CustomScene.class);
                LogUtil.i("DeviceImpl", "getCustomScene json=" + parmMaps + " customScene=[" + cs + "]");
                // A parse failure is reported to the caller as an error.
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(com.dradafen.sdk.common.Error.ERROR_103.getCodeStr(),
                        com.dradafen.sdk.common.Error.ERROR_103.getHint());
                return;
            }
            // Called outside the try, so an exception thrown by the caller's handler propagates
            // instead of also triggering an ERROR_103 error report.
            callback.onSuccess(cs);
            return;
        }
        String code1;
        com.dradafen.sdk.common.Error error;
        // Code 0 is reported as ERROR_103; any other code as its decimal string with the hint from
        // Error.getError.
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

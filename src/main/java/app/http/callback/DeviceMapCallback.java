/*
 * On success, parses the response body into an ordered string map, stores it in GroupDataManager
 * under deviceId, then calls onSuccess with no payload. On failure, it forwards the raw data and
 * message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import app.parse.JsonParser;
import app.home.data.GroupDataManager;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.LinkedHashMap;

class DeviceMapCallback extends ApiCallback {

    final int deviceId;
    final ResultCallBack callback;

    DeviceMapCallback(HttpManager mgr, int deviceId, ResultCallBack callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if (exp == null) {

            LinkedHashMap<String, String> deviceDataMap = JsonParser.parseMap(JsonParser.parseObject(data));
            GroupDataManager.getInstance().setGroupProperty(deviceId, deviceDataMap);

            callback.onSuccess(null);

        } else {

            callback.onError(data, msg);

        }
    }
}

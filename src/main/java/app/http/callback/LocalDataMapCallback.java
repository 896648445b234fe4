/*
 * On success, parses the response body into an ordered string map, stores it in DeviceDataManager
 * as the properties for deviceId, then calls onSuccess with null. On failure, it passes the raw
 * data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import app.parse.JsonParser;
import app.device.cache.DeviceDataManager;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.LinkedHashMap;

class LocalDataMapCallback extends ApiCallback {

    final int deviceId;
    final ResultCallBack callback;

    LocalDataMapCallback(HttpManager mgr, int deviceId, ResultCallBack callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if (exp == null) {

            LinkedHashMap<String, String> deviceDataMap = JsonParser.parseMap(JsonParser.parseObject(data));
            DeviceDataManager.getInstance().setDeviceProperty(deviceId,deviceDataMap);

            callback.onSuccess(null);

        } else {

            callback.onError(data, msg);

        }
    }
}

/*
 * Removes devices from the cache after a successful removal request, then reports onSuccess(null).
 * A JSON array of ids in the response selects which devices go. A null response falls back to the
 * single deviceId given at request time.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.device.cache.DeviceDataManager;
import app.net.http.ApiCallback;

/**
 * 设备移除
 */
class DeviceIdsCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;
    final int deviceId;

    DeviceIdsCallback(HttpManager parent, int deviceId, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
        this.deviceId = deviceId;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            // Collect the returned device ids.

            String deviceIds = response;

            // For example, a response of [3,7] removes devices 3 and 7, while a null response
            // removes only the field deviceId.
            if (deviceIds != null) {
                try {
                    JSONArray jsonArray = new JSONArray(deviceIds);

                    List<Integer> deviceIdList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        int deviceId = jsonArray.getInt(i);
                        deviceIdList.add(deviceId);
                    }

                    DeviceDataManager.getInstance().removeDevices(deviceIdList);
                    int size = deviceIdList.size();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                DeviceDataManager.getInstance().removeDevice(deviceId);
            }

            callback.onSuccess(null);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

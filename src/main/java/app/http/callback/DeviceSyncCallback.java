/*
 * Reconciles the device cache after a sync request. The response's id array replaces the contents
 * of the caller's deviceIds list. If removeIds is non-empty, those devices are first deleted from
 * the SIG Mesh network, and DeleteSuccessCallback removes deviceIds from the cache afterwards.
 * Otherwise deviceIds are removed from the cache at once.
 */
package app.http.callback;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.device.cache.DeviceDataManager;
import app.net.http.ApiCallback;

/**
 * 设备同步
 */
class DeviceSyncCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    /**
     * Mutable lists shared with DeleteSuccessCallback, which reads deviceIds when the mesh call
     * finishes.
     */
    final List deviceIds;
    final List removeIds;

    DeviceSyncCallback(HttpManager parent, List deviceIds, List removeIds, ResultCallBack callback) {
        this.parent = parent;
        this.deviceIds = deviceIds;
        this.removeIds = removeIds;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            String deviceIdResponse = response;
            if (deviceIdResponse != null) {
                try {
                    JSONArray jsonArray = new JSONArray(deviceIdResponse);
                    // The list is cleared before parsing, so a failure part-way leaves only the
                    // ids read so far. A null response keeps the caller's list as given.
                    deviceIds.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        int deviceId = jsonArray.getInt(i);
                        deviceIds.add(deviceId);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (removeIds.size() > 0) {
                // Ask the SIG Mesh stack to delete the "deleted" devices.
                SYSdk.getSigMeshInstance().deleteDeviceList(removeIds, new DeleteSuccessCallback(DeviceSyncCallback.this));
            } else {
                DeviceDataManager.getInstance().removeDevices(deviceIds);
            }

            callback.onSuccess(null);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

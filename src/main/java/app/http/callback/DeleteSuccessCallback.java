/*
 * Finishes the cache side of a device sync after the SIG Mesh deleteDeviceList call. On success it
 * removes the parent's deviceIds from the device cache, as the parent refilled them from the
 * server. On failure it forwards the error to the parent's caller.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;

import app.device.cache.DeviceDataManager;

/**
 * Callback for the SIG Mesh deleteDeviceList call.
 */
class DeleteSuccessCallback implements ResultCallBack {
    DeleteSuccessCallback(DeviceSyncCallback parent) {
        this.parent = parent;
    }

    final DeviceSyncCallback parent;

    @Override
    public void onError(String code, String error) {
        parent.callback.onError(code, error);
    }

    @Override
    public void onSuccess(Object o) {
        DeviceDataManager.getInstance().removeDevices(parent.deviceIds);
    }
}

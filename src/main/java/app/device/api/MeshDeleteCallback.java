/*
 * Last step of device deletion, after DeviceDeleteCallback's server delete: whatever the mesh
 * removal returns, the caller only sees success with null data.
 */
package app.device.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.device.cache.DeviceDataManager;

class MeshDeleteCallback implements ResultCallBack {
    final DeviceDeleteCallback wrapper;

    MeshDeleteCallback(DeviceDeleteCallback deviceDeleteCallback) {
        this.wrapper = deviceDeleteCallback;
    }

    @Override
    public void onError(final String str, final String str2) {
        // Mesh 删除失败时仍按成功返回
        wrapper.callback.onSuccess(null);
    }

    @Override
    public void onSuccess(final Object obj) {
        // Only a mesh success drops the device from the cache.
        DeviceDataManager.getInstance().removeDevice(wrapper.deviceId);
        wrapper.callback.onSuccess(null);
    }
}

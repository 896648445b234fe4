/*
 * After the server confirms a device delete, onSuccess removes the same device from the SIG Mesh
 * network by its local ID. MeshDeleteCallback then reads this object's deviceId and callback to
 * finish the flow.
 */
package app.device.api;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

class DeviceDeleteCallback implements ResultCallBack {
    final DeviceManagerImpl deviceManager;
    final DeviceModel deviceModel;
    final int deviceId;
    final ResultCallBack callback;

    DeviceDeleteCallback(DeviceManagerImpl deviceDao, DeviceModel deviceModel, int deviceId, ResultCallBack resultCallBack) {
        this.deviceManager = deviceDao;
        this.deviceModel = deviceModel;
        this.deviceId = deviceId;
        this.callback = resultCallBack;
    }

    @Override
    public void onError(final String codeStr, final String hint) {
        // A server error ends the chain here, so there is no mesh delete and no cache removal.
        this.callback.onError(codeStr, hint);
    }

    @Override
    public void onSuccess(final Object data) {
        // 服务端删除成功后再从 Mesh 网络中删除设备
        SYSdk.getSigMeshInstance().deleteDevice(deviceModel.getLocaDid(), new MeshDeleteCallback(this));
    }
}

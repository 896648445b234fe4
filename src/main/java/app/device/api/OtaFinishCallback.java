/*
 * Wraps a caller's OTA callback for one device MAC, and progress passes straight through. On
 * failure or success it notifies the caller, resumes the RequestQueue and clears the owner's
 * otaMac. When the MAC is cached, it also calls HttpManager.deleteRoom with the device id, the
 * version and an outcome flag.
 */
package app.device.api;

import app.device.cache.DeviceDataManager;
import app.device.sync.RequestQueue;
import app.http.callback.HttpManager;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.manager.model.DeviceModel;

class OtaFinishCallback implements MeshOTACallBack {
    final GroupConfigSender owner;
    final MeshOTACallBack callback;
    final String mac;

    OtaFinishCallback(GroupConfigSender owner, MeshOTACallBack callback, String mac) {
        this.owner = owner; this.callback = callback; this.mac = mac;
    }

    @Override
    public void onFail(int i) {
        callback.onFail(i);
        RequestQueue.getInstance().resume();
        // A mac missing from the cache gives null here and no report is sent.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByMac(mac);
        owner.otaMac = null;
        if (deviceModel != null) {
            // Flag 0 marks failure here, while onSuccess sends 1.
            HttpManager.getInstance().deleteRoom(deviceModel.getDeviceId(), 0, deviceModel.getDeviceVersion(), new NoopCallbackOwnerB(this));
        }
    }

    @Override
    public void onProgress(int i) { callback.onProgress(i); }

    @Override
    public void onSuccess() {
        callback.onSuccess();
        // The queue is resumed on both outcomes, always after the caller has been notified.
        RequestQueue.getInstance().resume();
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByMac(mac);
        owner.otaMac = null;
        if (deviceModel != null) {
            HttpManager.getInstance().deleteRoom(deviceModel.getDeviceId(), 1, deviceModel.getDeviceVersion(), new NoopCallbackOwnerA(this));
        }
    }
}

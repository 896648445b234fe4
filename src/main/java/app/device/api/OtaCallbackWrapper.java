/*
 * Wraps a BLE OTA callback so each final outcome is first reported to the server through
 * upgradeBleDevice and then passed to the caller. Progress is forwarded untouched.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import app.device.cache.DeviceDataManager;
import app.core.AppContext;

class OtaCallbackWrapper implements BleOTACallBack {
    final DeviceManagerImpl deviceManager;
    final int devId;
    final BleOTACallBack otaCallBack;
    final DeviceModel deviceModel;

    OtaCallbackWrapper(DeviceManagerImpl deviceManagerImpl, int i, BleOTACallBack bleOTACallBack, DeviceModel deviceModel) {
        this.deviceManager = deviceManagerImpl;
        this.devId = i;
        this.otaCallBack = bleOTACallBack;
        this.deviceModel = deviceModel;
    }

    @Override  // com.dradafen.sdk.device.BleOTACallBack
    public void onFail(int i) {
        // Failure is reported with 0 as the second argument and an empty version, using the model
        // captured when the upgrade began.
        HttpManager.getInstance().upgradeBleDevice(this.deviceModel.getDeviceId(), 0, 1, "", null);
        this.otaCallBack.onFail(i);
    }

    @Override  // com.dradafen.sdk.device.BleOTACallBack
    public void onProgress(int i) {
        this.otaCallBack.onProgress(i);
    }

    @Override  // com.dradafen.sdk.device.BleOTACallBack
    public void onSuccess() {
        // 升级成功后从缓存重新读取设备，上报新的 MCU 版本
        DeviceModel device = DeviceDataManager.getInstance().getDevice(this.devId);
        String bleMcuVersion = device.getBleMcuVersion();
        // Success is reported with 1 as the second argument and the version read from the cache,
        // and the server report is sent before otaCallBack is told.
        HttpManager.getInstance().upgradeBleDevice(device.getDeviceId(), 1, 1, bleMcuVersion, null);
        this.otaCallBack.onSuccess();
    }
}

package app.device.api;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.light.LeBluetooth;

/**
 * Runs one mesh scan for the owner: the callback becomes the owner's current scan callback, and
 * the scan starts only when Bluetooth LE is there and switched on.
 */
class ScanTask implements Runnable {
    final GroupConfigSender owner;
    final ScanParameter parameter;
    final MeshDeviceScanCallBack callBack;

    ScanTask(GroupConfigSender owner, ScanParameter parameter, MeshDeviceScanCallBack callBack) {
        this.owner = owner;
        this.parameter = parameter;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // Set before the checks, so this callback replaces the owner's previous one even when the
        // scan then fails.
        owner.scanCallBack = callBack;
        if (!LeBluetooth.getInstance().isSupport(owner.context)) {
            callBack.onFail(MeshDeviceScanCallBack.ERROR_BLE_NOT_SUPPORT);
            return;
        }
        if (!LeBluetooth.getInstance().isEnabled()) {
            callBack.onFail(MeshDeviceScanCallBack.ERROR_BLUETOOTH_NOT_ENABLE);
            return;
        }
        // The result is only logged. A scan that does not start reports nothing through callBack
        // here.
        boolean started = owner.meshScan.startScan(parameter, callBack);
        LogUtil.d("SigMeshManager", "startScan() called started = " + started);
    }
}

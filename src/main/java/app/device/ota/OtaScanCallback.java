/*
 * Takes the first device the scan reports: it cancels the scan, sets step 2, stores the device and
 * starts a connection through checkDevice.
 */
package app.device.ota;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;

import com.clj.fastble.data.BleDevice;
import com.dradafen.sdk.common.Error;

import java.util.List;

class OtaScanCallback extends BleScanCallback {
    final BleOtaManager owner;

    OtaScanCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onScanning(BleDevice result) {
        BleManager.getInstance().cancelScan();
        owner.setStep(2);
        owner.bleDevice = result;
        owner.checkDevice();
    }

    @Override
    public void onScanStarted(boolean success) {

    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        // An empty result ends the session with ERROR_107's code. A non-empty list needs nothing
        // here, since onScanning has already moved on.
        if (scanResultList.size() == 0){
            owner.finish(false, Error.ERROR_107.getCode());
        }
    }
}

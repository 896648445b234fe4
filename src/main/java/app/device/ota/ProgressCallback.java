/*
 * Write callback for the split firmware data. Each written packet may report a new percentage to
 * the listener, and the last packet triggers the end command.
 */
package app.device.ota;

import com.clj.fastble.exception.BleException;
import com.dradafen.smart.common.LogUtil;

import com.clj.fastble.callback.BleWriteCallback;

class ProgressCallback extends BleWriteCallback {
    final BleOtaManager owner;

    ProgressCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onWriteSuccess(int justWrite, int splitWriteNum, byte[] data) {
        if (owner.callBack != null) {
            if (owner.progressChanged(justWrite, splitWriteNum)) {
                owner.callBack.onProgress(owner.lastPercent);
                LogUtil.d("BleOTA", "onProgress " + owner.lastPercent);
            }
        }
        // The end command goes out even when no callBack is registered. Failed writes are ignored,
        // so no end command follows them.
        if (justWrite == splitWriteNum) {
            owner.sendEndCommand();
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
    }
}

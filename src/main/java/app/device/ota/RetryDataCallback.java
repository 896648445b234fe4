/*
 * Write callback for resent packets. Progress is only logged; once the last split is written, the
 * pending list is cleared and the end command is sent.
 */
package app.device.ota;

import com.clj.fastble.exception.BleException;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;

import com.clj.fastble.callback.BleWriteCallback;

class RetryDataCallback extends BleWriteCallback {
    final BleOtaManager owner;

    RetryDataCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onWriteSuccess(int justWrite, int splitWriteNum, byte[] data) {
        LogUtil.d("BleOTA", "sendRetryData() called with: data = [" + ByteUtils.bytesToHexUpper(data) + "]" + " current = " + justWrite + " total = " + splitWriteNum);
        // With 3 splits, only the call where justWrite reaches 3 clears sentSeqList, so the next
        // report starts from an empty list.
        if (justWrite == splitWriteNum) {
            owner.sentSeqList.clear();
            owner.sendEndCommand();
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
    }
}

/*
 * Write callback for the start command. A successful write is only logged. A failed write
 * schedules a resend one second later through ResumeOtaTask, until a retry limit is reached.
 */
package app.device.ota;

import com.clj.fastble.exception.BleException;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;

import com.clj.fastble.callback.BleWriteCallback;

class StartCmdCallback extends BleWriteCallback {
    final BleOtaManager owner;

    StartCmdCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onWriteSuccess(int justWrite, int splitWriteNum, byte[] data) {
        LogUtil.d("BleOTA", "sendStartCmd() called with: data = [" + ByteUtils.bytesToHexUpper(data) + "]");
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtil.d("BleOTA", "sendStartCmd onWriteFailure " + exception.toString() + "retryStartCount " + owner.errorCount);
        // errorCount is compared before it is incremented, so with scanRetry 2 the first two
        // failures retry and the third stops without calling finish.
        if (owner.errorCount++ < owner.scanRetry) {
            owner.timeoutHandler.postDelayed(new ResumeOtaTask(this), 1000);
        }
    }
}

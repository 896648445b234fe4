/*
 * Write callback for the end command. A successful write is only logged. A failed write schedules
 * a resend one second later through EndCmdRetryTask, until a retry limit is reached.
 */
package app.device.ota;

import com.clj.fastble.exception.BleException;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;

import com.clj.fastble.callback.BleWriteCallback;

class EndCmdCallback extends BleWriteCallback {
    final BleOtaManager owner;

    EndCmdCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onWriteSuccess(int justWrite, int splitWriteNum, byte[] data) {
        LogUtil.d("BleOTA", "sendEndCmd() called with: data = [" + ByteUtils.bytesToHexUpper(data) + "]");
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtil.d("BleOTA", "sendEndCmd onWriteFailure " + exception.toString() + "retryEndCount " + owner.lastErrorCode);
        // The count is compared before it is incremented, so with connectRetry 2 the first two
        // failures retry and the third stops without calling finish.
        if (owner.lastErrorCode++ < owner.connectRetry) {
            owner.timeoutHandler.postDelayed(new EndCmdRetryTask(this), 1000);
        }
    }
}

package app.device.ota;

import com.clj.fastble.exception.BleException;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;

import a.b.a.b.k;

class StartCmdCallback extends k {
    final BleOtaManager owner;

    StartCmdCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(int justWrite, int splitWriteNum, byte[] data) {
        LogUtil.d("BleOTA", "sendStartCmd() called with: data = [" + ByteUtils.bytesToHexUpper(data) + "]");
    }

    @Override
    public void a(BleException exception) {
        LogUtil.d("BleOTA", "sendStartCmd onWriteFailure " + exception.toString() + "retryStartCount " + owner.errorCount);
        // Retries up to scanRetry times, one second apart; after that failures are only logged.
        if (owner.errorCount++ < owner.scanRetry) {
            owner.timeoutHandler.postDelayed(new ResumeOtaTask(this), 1000);
        }
    }
}

package app.device.ota;

import com.clj.fastble.exception.BleException;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;

import a.b.a.b.k;

class EndCmdCallback extends k {
    final BleOtaManager owner;

    EndCmdCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(int justWrite, int splitWriteNum, byte[] data) {
        LogUtil.d("BleOTA", "sendEndCmd() called with: data = [" + ByteUtils.bytesToHexUpper(data) + "]");
    }

    @Override
    public void a(BleException exception) {
        LogUtil.d("BleOTA", "sendEndCmd onWriteFailure " + exception.toString() + "retryEndCount " + owner.lastErrorCode);
        // The end-command retry count lives in lastErrorCode and is capped by connectRetry, one
        // second apart.
        if (owner.lastErrorCode++ < owner.connectRetry) {
            owner.timeoutHandler.postDelayed(new EndCmdRetryTask(this), 1000);
        }
    }
}

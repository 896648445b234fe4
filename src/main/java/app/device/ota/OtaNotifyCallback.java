/*
 * Reacts to the device during OTA. Once notifications are enabled, the current step picks whether
 * the start or the end command goes out. Incoming notifications are dispatched on their first two
 * bytes: 0xFF01 starts the firmware write, 0xFF03 reports completion or lists sequences to resend,
 * 0xFF05 disconnects and schedules a restart within the failCount budget, and 0xFF06 carries the
 * final result. The cancelled flag is set on 0xFF05 and cleared on 0xFF03, so only one restart is
 * pending until a 0xFF03 arrives.
 */
package app.device.ota;

import com.clj.fastble.exception.BleException;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;

class OtaNotifyCallback extends BleNotifyCallback {
    final BleOtaManager owner;

    OtaNotifyCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNotifySuccess() {
        LogUtil.d("BleOTA", "onNotifySuccess bleDevice mac = " + owner.bleDevice.getMac());
        // Steps 2 to 4 send the start command and steps 5 or 6 the end command; any other step
        // leaves the subscription idle.
        switch (owner.step.get()) {
            case 2:
            case 3:
            case 4:
                owner.sendStartCommand();
                break;
            case 5:
            case 6:
                owner.sendEndCommand();
                break;
        }
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        LogUtil.d("BleOTA", "onNotifyFailure fail " + exception.getDescription());
        BleManager.getInstance().disconnect(owner.bleDevice);
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        LogUtil.d("BleOTA", "onCharacteristicChanged() called with: data = [" + ByteUtils.bytesToHexUpper(data) + "]");
        // ByteUtils.bytesToInt joins the two leading bytes into the command code; payloads shorter
        // than two bytes are logged and dropped.
        if (data.length >= 2) {
            int start = ByteUtils.bytesToInt(new byte[]{data[0], data[1]});
            switch (start) {
                case 0xFF01:
                    owner.sendFirmwareData();
                    break;
                case 0xFF03:
                    owner.cancelled.set(false);
                    // A zero status byte moves to step 6. Otherwise byte 3 is the end flag, and
                    // the bytes from index 4 on are read as two-byte sequence numbers.
                    if ((data[2] & 0xFF) == 0) {
                        owner.setStep(6);
                    } else {
                        boolean isEnd = data[3] == 1;
                        // For FF 03 01 00 00 05 FF FF the length is 8, so (8 - 4) / 2 = 2 pairs
                        // are read: 5 is queued for resend and 0xFFFF is skipped. An odd trailing
                        // byte is dropped by the integer division.
                        for (int i = 0; i < (data.length - 4) / 2; i++) {
                            int seq = ByteUtils.bytesToInt(new byte[]{data[4 + i * 2], data[5 + i * 2]});
                            if (seq != 0xFFFF) {
                                owner.sentSeqList.add(seq);
                            }
                        }
                        // Each batch is resent, the last one (end flag set) too; only a batch
                        // with more to come moves seq on.
                        if (!isEnd) {
                            owner.seq += owner.cmdRetry;
                        }
                        owner.sendPacketAck();
                    }
                    break;
                case 0xFF05:
                    owner.seq += owner.cmdRetry;
                    if (owner.failCount++ < owner.pollRetry) {
                        if (!owner.cancelled.get()) {
                            owner.cancelled.set(true);
                            BleManager.getInstance().disconnectAllDevice();
                            owner.timeoutHandler.postDelayed(new NotifyRetryTask(this), 2000);
                        }
                    } else {
                        LogUtil.d("BleOTA", "OTA End Fail Retry Count");
                        owner.finish(false, Error.ERROR_FAIL.getCode());
                    }
                    break;
                case 0xFF06:
                    int result = data[2] & 0xFF;
                    long time = System.currentTimeMillis() - owner.startTime;
                    LogUtil.d("BleOTA", "OTA End " + (result == 0 ? "Success" : "fail") + ", time = " + TimeUtil.formatTime(time));
                    owner.finish(result == 0, Error.ERROR_FAIL.getCode());
                    break;
            }
        } else {
            LogUtil.d("BleOTA", "cmd is repetition");
        }
    }
}

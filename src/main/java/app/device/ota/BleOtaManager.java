/*
 * Runs a Bluetooth LE firmware update against one device. startOta checks the arguments and the
 * buffer's frame header, then keeps everything after the first 0x80 bytes as the firmware and
 * takes an md5 string from the buffer with PacketUtil.extractString. It then resets the counters,
 * arms a 60-second timeout and starts a scan filtered by the given address. Each BLE call is given
 * a callback object built with this manager, and those objects can reach the package-private step
 * methods and counters. setStep numbers the stages in order: scan 1, connect 2, start command 3,
 * firmware 4, end command 5, MCU result 6. init must run before startOta because it creates
 * timeoutHandler, and finish is where a run ends.
 */
package app.device.ota;

import android.app.Application;
import android.os.Handler;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.PacketUtil;
import com.dradafen.smart.common.StringUtils;

import app.device.cache.DeviceDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BleOtaManager {

    /**
     * Service, write-characteristic and notify-characteristic UUIDs, used by every write and by
     * the notify subscription.
     */
    String serviceUuid = "01010203-0405-0607-0809-0a0b0c0d7fdf";
    String writeUuid = "01010203-0405-0607-0809-0a0b0c0d7fe0";
    String notifyUuid = "01010203-0405-0607-0809-0a0b0c0d7fe1";

    BleDevice bleDevice;
    BleOTACallBack callBack;

    /**
     * running makes startOta reject a second concurrent update, and finish clears both flags.
     */
    AtomicBoolean running = new AtomicBoolean(false);
    AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * The update buffer minus its 0x80-byte prefix; its length is encoded into the start command.
     */
    private byte[] firmwareData;
    private String url;
    private String fileMd5;

    AtomicInteger step = new AtomicInteger(0);//表示当前步骤 用于显示进度
    int stepRetry = 5;//失败重试次数

    int sentCount = 0;
    int initialSeq = 0;
    /**
     * Reset to initialSeq on every startOta and passed to both the firmware write and the
     * retransmit write.
     */
    int seq = initialSeq;
    int cmdRetry = 5;

    int pollRetry = 3;
    int failCount = 0;

    int scanRetry = 3;
    int errorCount = 0;
    int connectRetry = 3;
    int lastErrorCode = 0;

    /**
     * Cleared on each start and handed as a list to the write in sendPacketAck.
     */
    List<Integer> sentSeqList = new ArrayList<>();
    int lastPercent;
    long startTime;//开始时间
    /**
     * 60000 ms before timeoutTask runs; it is posted in startOta and removed in finish.
     */
    long timeoutMs = 60 * 1000;//超时时间
    Handler timeoutHandler;
    Runnable timeoutTask = new ConnectTimeoutTask(this);

    /**
     * Unlisted numbers log an empty label, but the number is still stored in step.
     */
    void setStep(int step) {
        String message = "";
        switch (step) {
            case 1:
                message = "STEP_SCAN";
                break;
            case 2:
                message = "STEP_CONNECT";
                break;
            case 3:
                message = "STEP_CMD_START";
                break;
            case 4:
                message = "STEP_FIRMWARE";
                break;
            case 5:
                message = "STEP_CMD_END";
                break;
            case 6:
                message = "STEP_MCU_RESULT";
                break;
        }
        LogUtil.d("BleOTA", "start ---- " + message);
        this.step.set(step);
    }

    /**
     * On success, url and fileMd5 are stored through DeviceDataManager before onSuccess, and only
     * when a callback is set; the disconnect is attempted whatever the result.
     */
    void finish(boolean result, int code) {
        LogUtil.d("BleOTA", "end ---- " + result);
        running.set(false);
        cancelled.set(false);
        if (result) {
            if (callBack != null) {
                DeviceDataManager.getInstance().setBleMcuVersionByMac(url, fileMd5);
                callBack.onSuccess();
            }
        } else {
            if (callBack != null) {
                callBack.onFail(code);
            }
        }
        BleManager.getInstance().disconnect(bleDevice);
        // timeoutHandler is created in init, so finish throws NullPointerException if init has not
        // been called.
        timeoutHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Reports a change only when the floored percentage rises, for example 512 of 2048 gives 25,
     * returns true if lastPercent was 24, then false on a repeat of 25.
     */
    boolean progressChanged(float value, float total) {
        int percent = (int) Math.floor(value / total * 100);
        if (percent == lastPercent || percent < lastPercent) {
            return false;
        }
        lastPercent = percent;
        return true;
    }

    /**
     * With no device found, the run ends with ERROR_101; otherwise a connection is attempted.
     */
    final void checkDevice() {
        if (bleDevice == null) {
            finish(false, Error.ERROR_101.getCode());
        } else {
            BleManager.getInstance().connect(bleDevice, new OtaConnectCallback(this));
        }
    }

    final void sendNotifyCmd() {
        BleManager.getInstance().notify(bleDevice, serviceUuid, notifyUuid, new OtaNotifyCallback(this));
    }

    final void sendEndCommand() {
        setStep(5);//STEP_CMD_END
        // End command: the two bytes 0x01 and 0xFF's counterpart, 0x03 then 0xFF.
        byte[] data = {0x03, (byte) 0xFF};
        BleManager.getInstance().write(bleDevice, serviceUuid, writeUuid, data, new EndCmdCallback(this));

    }

    final void sendFirmwareData() {
        setStep(4);//STEP_FIRMWARE
        // The whole firmware goes in one write call together with the current seq, and progress
        // arrives at ProgressCallback.
        BleManager.getInstance().write(bleDevice, serviceUuid, writeUuid, firmwareData, true, true, seq, new ProgressCallback(this));
    }

    final void sendPacketAck() {
        BleManager.getInstance().write(bleDevice, serviceUuid, writeUuid, sentSeqList, false, seq, new RetryDataCallback(this));
    }

    final void sendStartCommand() {
        setStep(3);//STEP_CMD_START
        // The start command is 0x01, 0xFF, then the bytes of firmwareData.length from
        // ByteUtils.intToBytes copied from index 2, so a 4-byte result fills indexes 2 to 5.
        byte[] cmd = new byte[6];
        cmd[0] = 0x01;
        cmd[1] = (byte) 0xFF;
        byte[] sizeArray = ByteUtils.intToBytes(firmwareData.length);
        System.arraycopy(sizeArray, 0, cmd, 2, sizeArray.length);
        BleManager.getInstance().write(bleDevice, serviceUuid, writeUuid, cmd, new StartCmdCallback(this));
    }

    /**
     * 停止升级
     */
    public void cancel() {
        // Reports ERROR_FAIL even if no update is running, and ends the run the same way finish
        // always does.
        finish(false, Error.ERROR_FAIL.getCode());
    }

    public void init(Application application) {
        BleManager.getInstance().init(application);
        timeoutHandler = new Handler();
    }

    /**
     * The url argument is used as the device MAC filter for the scan, which stops after 10
     * seconds.
     */
    private void requestFirmware(String url) {
        long timeout = 10 * 1000;
        BleScanRuleConfig request = new BleScanRuleConfig.Builder().setDeviceMac(url)
                .setScanTimeOut(timeout).build();
        BleManager.getInstance().initScanRule(request);
        BleManager.getInstance().scan(new OtaScanCallback(this));
    }

    /**
     * 开始升级
     */
    public void startOta(String url, byte[] buffer, BleOTACallBack callBack) {
        // Any exception thrown during setup is caught below and ends the run with ERROR_109.
        try {
            if (StringUtils.isEmpty(url) || buffer == null || callBack == null) {
                if (callBack != null) {
                    callBack.onFail(Error.ERROR_101.getCode());
                }
                LogUtil.d("BleOTA", "check param is error");
                return;
            }
            // The header check runs before the running check, so a bad buffer gets ERROR_112 even
            // while another update is in progress.
            if (!PacketUtil.isFrameHeader(buffer)) {
                callBack.onFail(Error.ERROR_112.getCode());
                LogUtil.d("BleOTA", "check head is error");
                return;
            }
            // This check comes after the parameter checks, and a rejected second call is reported
            // only to its own callback, leaving the update already in progress untouched.
            if (running.get()) {
                callBack.onFail(Error.ERROR_108.getCode());
                LogUtil.d("BleOTA", "ota is running");
                return;
            }
            this.callBack = callBack;
            this.url = url;
            this.fileMd5 = PacketUtil.extractString(buffer);
            // For example, a buffer of 0x80 + 1000 bytes gives 1000 firmware bytes. A buffer
            // shorter than 0x80 makes the length negative, which throws and ends in ERROR_109.
            this.firmwareData = new byte[buffer.length - 0x80];
            System.arraycopy(buffer, 0x80, firmwareData, 0, firmwareData.length);

            // All per-run counters are reset here so that a new update does not inherit the
            // previous run's progress or errors.
            running.set(true);
            setStep(1);//STEP_SCAN
            lastPercent = 0;
            sentCount = 0;
            failCount = 0;
            errorCount = 0;
            lastErrorCode = 0;
            seq = initialSeq;
            startTime = System.currentTimeMillis();
            // Requires init to have created timeoutHandler.
            timeoutHandler.postDelayed(timeoutTask, timeoutMs);

            sentSeqList.clear();
            requestFirmware(this.url);

        } catch (Exception e) {
            e.printStackTrace();
            finish(false, Error.ERROR_109.getCode());
        }
    }

}

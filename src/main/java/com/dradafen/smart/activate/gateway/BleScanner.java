package com.dradafen.smart.activate.gateway;

import com.dradafen.smart.bean.BleInfo;

/**
 * Receives a gateway's BLE scan reports (parsed by ParseManager from the POLLING_BLE replies) and
 * passes them on through EventCenter.
 */
public class BleScanner {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile BleScanner instance;

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        if (instance == null) {
            synchronized (BleScanner.class) {
                if (instance == null) {
                    instance = new BleScanner();
                }
            }
        }
        return instance;
    }

    /**
     * The scan is done: the devices found, or none together with the ones that failed.
     */
    public void onScanResult(BleInfo bleInfo, int gatewayId, int errScanStatus, com.dradafen.smart.bean.result.BleInfo errInfo) {
        EventCenter.getInstance().end(bleInfo, gatewayId, errScanStatus, errInfo);
    }

    /**
     * A scan status: errors end the run, the others are progress.
     */
    public void onScanStatus(int scanStatus, String msg) {
        // Only 5..9 count as errors; SCAN_DONE, warnings 1..4 and config statuses 10..13 all go on
        // as progress.
        if (scanStatus >= ScanStatus.SCAN_ERR_MIN && scanStatus <= ScanStatus.SCAN_ERR_MAX) {
            EventCenter.getInstance().error(scanStatus);
        } else {
            EventCenter.getInstance().process(scanStatus, msg);
        }
    }

    /**
     * The poll itself failed with this code (for example 22135: the gateway holds too many
     * devices).
     */
    public void onPollStatus(int code) {
        // Every poll failure code is reported as an error, without a range check.
        EventCenter.getInstance().error(code);
    }
}

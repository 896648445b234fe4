package com.dradafen.smart.activate.gateway;

/**
 * scanStatus values a gateway reports while it scans for BLE devices (POLLING_BLE replies):
 * SCAN_DONE ends the scan with the found devices in "ble"; 1..4 are scan progress notes (warn),
 * 5..9 scan errors, 10..13 progress of configuring the device found.
 */
public class ScanStatus {
    /**
     * The ranges don't overlap and are tested inclusively, so a new value must fall inside the
     * right range.
     */
    public static final int SCAN_DONE = 0;
    public static final int SCAN_WARN_MIN = 1;
    public static final int SCAN_WARN_MAX = 4;
    public static final int SCAN_ERR_MIN = 5;
    public static final int SCAN_ERR_MAX = 9;
    public static final int CONFIG_MIN = 10;
    public static final int CONFIG_MAX = 13;
}

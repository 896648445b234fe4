// Stand-in for FastBLE (com.clj.fastble, not served by any registry): only the members this app calls.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A peripheral seen in a scan: the system device plus its name, address, rssi and advertisement.
 */
public class BleDevice {

    private BluetoothDevice device;
    private String mac;
    private String name;
    private int rssi;
    private byte[] scanRecord;

    public BleDevice(BluetoothDevice device, String mac, String name, int rssi, byte[] scanRecord) {
        this.device = device;
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    /**
     * Devices are the same peripheral when their addresses match.
     */
    public String getKey() {
        // In this stub the key is the address alone; FastBLE builds it from the device's name
        // followed by its address.
        return mac;
    }
}

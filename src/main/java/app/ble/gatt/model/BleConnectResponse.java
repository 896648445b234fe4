package app.ble.gatt.model;

import android.bluetooth.BluetoothDevice;

/**
 * The device a connection was made to.
 */
public class BleConnectResponse {

    private final BluetoothDevice device;

    public BleConnectResponse(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * BleConnection passes the device it connected to.
     */
    public BluetoothDevice getDevice() {
        return device;
    }
}

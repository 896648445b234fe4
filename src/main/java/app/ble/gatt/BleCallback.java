package app.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import app.ble.gatt.model.BleConnectResponse;
import app.ble.gatt.model.BleService;

import java.util.List;

/**
 * Steps of a BleConnection; status 0 means success. Override the steps you need.
 */
public class BleCallback {

    /**
     * The link is up (status 0) or could not be made.
     */
    public void onConnectResult(BleConnection bleConnection, int status, BleConnectResponse scanResponse) {
    }

    /**
     * With status 0 every service of the device comes with its characteristic UUIDs. Any other
     * status is the failed discovery's own, with an empty list. This is called before the target
     * service is looked up.
     */
    public void onServicesDiscovered(BleConnection bleConnection, int status, List<BleService> services) {
    }

    /**
     * The target service and its notify and write characteristics, each null when missing;
     * notifications are enabled when both were found.
     */
    public void onCharacteristicsFound(BleConnection bleConnection, BluetoothGatt gatt, BluetoothGattService targetService,
                                       BluetoothGattCharacteristic notifiyCharacteristic, BluetoothGattCharacteristic writeCharacteristic) {
    }

    /**
     * Every packet of one write went out; the argument is the number of bytes written.
     */
    public void onDataSent(BleConnection bleConnection, int length) {
    }

    /**
     * A whole reply arrived (status 0), or none came in time after a write (status -1, null).
     */
    public void onDataReceived(BleConnection bleConnection, int status, byte[] result) {
    }
}

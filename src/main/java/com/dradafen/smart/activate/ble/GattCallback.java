/*
 * Raw Android GATT callback that turns failures into a connection reset on the activator. A failed
 * write or failed service discovery disconnects before resetting. A failed or disconnected
 * connection state closes the GATT instead. Every MTU result leads to proceed, with a fallback to
 * 20-byte packets when negotiation fails.
 */
package com.dradafen.smart.activate.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

class GattCallback extends BluetoothGattCallback{
    
    
    final BleDeviceActivator activator ;
    
    GattCallback(BleDeviceActivator activator){
        this.activator = activator;
    }
    
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status != 0) {
            gatt.disconnect();
            activator.resetConnection();
        }
    }


    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (status != 0 || newState == BluetoothGatt.STATE_DISCONNECTED) {
            // close() releases this BluetoothGatt, so it cannot be used again after this branch;
            // resetConnection has to set up a new one.
            gatt.close();
            activator.resetConnection();
        }
    }


    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // Only GATT_SUCCESS keeps the negotiated size; proceed is called whether or not
        // negotiation succeeded.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // MTU协商失败时使用默认包大小
            activator.handler.setPacketSize(20);
        }
        activator.proceed();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status != 0) {
            gatt.disconnect();
            activator.resetConnection();
        }
    }
}

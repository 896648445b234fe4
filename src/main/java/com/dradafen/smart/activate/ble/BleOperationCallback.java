/*
 * Turns BLE connection events into steps of a BleDeviceActivator run. A successful connect
 * advances the activator. Found characteristics lead either to an MTU request or to proceeding at
 * once with 20-byte packets. Received data is parsed as a set-password result and handed back to
 * the activator. Each failure path reports an error to the activator's listener, sets its timeOut
 * flag and stops activation, in that order.
 */
package com.dradafen.smart.activate.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.manager.device.cyranex.model.SetPwdResult;

import app.ble.gatt.BleCallback;
import app.ble.gatt.BleConnection;
import app.ble.gatt.model.BleConnectResponse;
import app.ble.gatt.model.BleService;
import app.cyranex.packet.ConfigDataParser;

import java.util.List;

class BleOperationCallback extends BleCallback{
    
    
    final BleDeviceActivator activator ;
    
    BleOperationCallback(BleDeviceActivator activator){
        this.activator = activator;
    }
    
    @Override
    public void onConnectResult(BleConnection bleConnection, int status, BleConnectResponse scanResponse) {
        super.onConnectResult(bleConnection, status, scanResponse);
        // Status 0 is the only success value; any other status is reported as ERROR_4 and ends the
        // run.
        if (status == 0) {
            activator.onStepSuccess();
        } else {
            activator.listener.onFailed(DeviceConfigError.ERROR_4.getErrorCode() , DeviceConfigError.ERROR_4.getMsg());
            activator.timeOut.set(true);
            activator.stopActivate();
        }
    }


    @Override
    public void onServicesDiscovered(BleConnection bleConnection, int status, List<BleService> services) {
        super.onServicesDiscovered(bleConnection, status, services);
    }
    
    
    @Override
    public void onCharacteristicsFound(BleConnection bleConnection, BluetoothGatt gatt, BluetoothGattService targetService,
                  BluetoothGattCharacteristic notifiyCharacteristic, BluetoothGattCharacteristic writeCharacteristic) {
        // Without all three GATT objects no data can be exchanged, so the link is dropped and the
        // activator resets the connection instead of proceeding.
        if (targetService == null || notifiyCharacteristic == null || writeCharacteristic == null) {
            gatt.disconnect();
            activator.resetConnection();
            return;
        }
        int maxMtu = 128;
        // On Android 10 (Q) devices whose manufacturer string starts with "samsung", the request
        // falls from 128 to 23, the default ATT MTU.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                && Build.MANUFACTURER.toLowerCase().startsWith("samsung")) {
            maxMtu = 23;
        }

        // If the API level is below Lollipop or requestMtu returns false, no MTU result will
        // arrive, so the packet size is fixed at 20 and proceed is called here. Otherwise this
        // method does not call proceed and leaves it to whatever handles the MTU result.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && gatt.requestMtu(maxMtu))) {
            bleConnection.setPacketSize(20);
            activator.proceed();
        }
    }

    @Override
    public void onDataSent(BleConnection bleConnection, int i2) {
        super.onDataSent(bleConnection, i2);
    }

    @Override
    public void onDataReceived(BleConnection bleConnection, int status, byte[] result) {
        super.onDataReceived(bleConnection, status, result);
        if (status == 0) {
            // The stage 1 success notice runs on the thread pool, so it may reach the listener
            // before or after handleSetPwdResult below.
            Step1SuccessRunnable runnable = new Step1SuccessRunnable(this);
            ThreadManager.getInstance().execute(runnable);
            // The bytes are decoded with the platform default charset before parsing.
            SetPwdResult setPwdResult = ConfigDataParser.parseSetPwdResult(new String(result));
            activator.handleSetPwdResult(setPwdResult);
        } else {
            // Any non-zero status is treated as a receive timeout and reported as ERROR_MINUS_1.
            activator.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode() , "接收蓝牙数据超时");
            activator.timeOut.set(true);
            activator.stopActivate();
        }

    }
    
    
    
}

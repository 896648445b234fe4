/*
 * Connection callback for the OTA device. A successful connect calls sendNotifyCmd. A failed
 * connect, or a disconnect while running is set, reconnects through checkDevice until the
 * sentCount budget is spent; after that the session ends as failed with ERROR_FAIL's code.
 */
package app.device.ota;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.callback.BleGattCallback;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;

class OtaConnectCallback extends BleGattCallback {
    final BleOtaManager owner;

    OtaConnectCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException exception) {
        LogUtil.d("BleOTA", "onConnectFail " + exception.getDescription() + " connectCount = " + owner.sentCount);
        // sentCount is shared with onDisConnected, so failures of both kinds draw on one budget.
        // With stepRetry 2, counts 0 and 1 reconnect and the third failure finishes.
        if (owner.sentCount++ < owner.stepRetry) {
            owner.checkDevice();
        } else {
            owner.finish(false, Error.ERROR_FAIL.getCode());
        }
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        owner.sendNotifyCmd();
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        LogUtil.d("BleOTA", "onDisConnected status = " + status + " isActiveDisConnected = " + isActiveDisConnected);
        // While running is clear, a disconnect is only logged: no reconnect or finish happens.
        if (owner.running.get()) {
            if (owner.sentCount++ < owner.stepRetry) {
                owner.checkDevice();
            } else {
                owner.finish(false, Error.ERROR_FAIL.getCode());
            }
        }
    }
}

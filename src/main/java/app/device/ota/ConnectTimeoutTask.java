/*
 * When run, ends the owner's OTA session as failed, reporting the code of ERROR_102.
 */
package app.device.ota;

import com.dradafen.sdk.common.Error;

class ConnectTimeoutTask implements Runnable{
    final BleOtaManager owner;

    ConnectTimeoutTask(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finish(false, Error.ERROR_102.getCode());
    }
}

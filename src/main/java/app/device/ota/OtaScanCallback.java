package app.device.ota;

import a.b.a.a_2;
import a.b.a.b.i;

import com.clj.fastble.data.BleDevice;
import com.dradafen.sdk.common.Error;

import java.util.List;

class OtaScanCallback extends i{
    final BleOtaManager owner;

    OtaScanCallback(BleOtaManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(BleDevice result) {
        // Stops the scan once a target is found before moving on to connect.
        a_2.f().a();
        owner.setStep(2);
        owner.bleDevice = result;
        owner.checkDevice();
    }

    @Override
    public void a(boolean success) {

    }

    @Override
    public void a(List<BleDevice> scanResultList) {
        // An empty scan result ends the OTA with error 107; a non-empty list is handled by the
        // single-device callback.
        if (scanResultList.size() == 0){
            owner.finish(false, Error.ERROR_107.getCode());
        }
    }
}

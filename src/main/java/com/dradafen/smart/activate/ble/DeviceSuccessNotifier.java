/*
 * Runnable that reports stage 2 success with a captured device model to the activator's listener.
 * Both fields are fixed at construction, so the call can be made later on any thread.
 */
package com.dradafen.smart.activate.ble;

import com.dradafen.smart.manager.model.DeviceModel;

class DeviceSuccessNotifier implements Runnable{
    
    
    final BleDeviceActivator activator ;
    final DeviceModel deviceModel ;
    
    DeviceSuccessNotifier(BleDeviceActivator activator , DeviceModel deviceModel ){
        this.activator = activator;
        this.deviceModel = deviceModel;
    }
    @Override
    public void run() {
        activator.listener.onSuccess(2, deviceModel);
    }
}

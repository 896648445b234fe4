/*
 * Tells the activator's listener that stage 1 succeeded, passing a null device model.
 */
package com.dradafen.smart.activate.ble;

class Step1SuccessRunnable implements Runnable{
    
    final BleOperationCallback callback ;
    
    Step1SuccessRunnable(BleOperationCallback callback){
        this.callback = callback;
    }
    
    @Override
    public void run() {
        callback.activator.listener.onSuccess(1, null);
    }
}

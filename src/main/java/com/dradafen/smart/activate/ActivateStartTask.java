/*
 * Runnable that reports success code 1, with no device model, to the activator's listener.
 */
package com.dradafen.smart.activate;

class ActivateStartTask implements Runnable {
    final DeviceActivator activator;

    ActivateStartTask(DeviceActivator deviceActivator) {
        this.activator = deviceActivator;
    }

    @Override
    public void run() {
        activator.listener.onSuccess(1, null);
    }
}

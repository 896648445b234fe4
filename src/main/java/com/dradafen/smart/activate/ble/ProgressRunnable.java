/*
 * Reports elapsed activation time to the listener in whole seconds, truncating, so elapsedMillis
 * 2999 gives 2.
 */
package com.dradafen.smart.activate.ble;

class ProgressRunnable implements Runnable {

    final BleDeviceActivator.ActivateTimer outer;
    final long elapsedMillis;

    ProgressRunnable(BleDeviceActivator.ActivateTimer outer, long elapsedMillis) {
        this.outer = outer;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void run() {
        outer.activator.listener.onProgress((int) (elapsedMillis / 1000));
    }
}

/*
 * Runnable that reports error 200 with its message to the activator's listener when a scanned
 * device fails the version or brand checks.
 */
package com.dradafen.smart.activate;

class DeviceServerMismatchTask implements Runnable {
    final DeviceActivator activator;

    DeviceServerMismatchTask(DeviceActivator deviceActivator) {
        this.activator = deviceActivator;
    }

    @Override
    public void run() {
        activator.listener.onFailed(DeviceConfigError.ERROR_200.getErrorCode(), DeviceConfigError.ERROR_200.getMsg());
    }
}

/*
 * Reports ERROR_200 with its own message on the UI thread when ScanInfoObserver rejects a target
 * device and skipping is disabled.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.smart.activate.DeviceConfigError;

class ScanErrorNotifier implements Runnable {

    final ScanInfoObserver observer;

    ScanErrorNotifier(ScanInfoObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.task.listener.onFailed(DeviceConfigError.ERROR_200.getErrorCode(), DeviceConfigError.ERROR_200.getMsg());
    }
}

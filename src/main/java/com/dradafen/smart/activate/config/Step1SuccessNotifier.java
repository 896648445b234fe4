/*
 * Tells the listener on the UI thread that step 1 succeeded, once the device has accepted the
 * router info.
 */
package com.dradafen.smart.activate.config;

class Step1SuccessNotifier implements Runnable {

    final RouterInfoResultObserver observer;

    Step1SuccessNotifier(RouterInfoResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.task.listener.onSuccess(1, null);
    }
}

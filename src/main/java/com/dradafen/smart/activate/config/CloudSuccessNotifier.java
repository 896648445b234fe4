/*
 * Reports final success, step 3, with the device model built in SetPwdResultObserver once cloud
 * binding succeeds.
 */
package com.dradafen.smart.activate.config;

class CloudSuccessNotifier implements Runnable {

    final CloudBindCallback callback;

    CloudSuccessNotifier(CloudBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.observer.task.listener.onSuccess(3, callback.model);
    }
}

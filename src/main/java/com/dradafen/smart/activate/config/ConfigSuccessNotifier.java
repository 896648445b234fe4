/*
 * Tells the listener on the UI thread that step 2 succeeded, with no device model.
 */
package com.dradafen.smart.activate.config;

class ConfigSuccessNotifier implements Runnable {

    final ApConfigTask task;

    ConfigSuccessNotifier(ApConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onSuccess(2, null);
    }
}

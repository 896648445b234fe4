package com.dradafen.smart.activate.config;

/**
 * Reports step 2: the phone is back on the router and the config is being sent.
 */
class WifiSuccessNotifier implements Runnable {

    final ApConfigTask task;

    WifiSuccessNotifier(ApConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Step 2 carries no device yet, so the model is null.
        task.listener.onSuccess(2, null);
    }
}

/*
 * Forwards the given reason to the listener's Wi-Fi failure callback on the UI thread.
 */
package com.dradafen.smart.activate.config;

class WifiFailureNotifier implements Runnable {

    final ApConfigTask task;
    final String reason;

    WifiFailureNotifier(ApConfigTask task, String reason) {
        this.task = task;
        this.reason = reason;
    }

    @Override
    public void run() {
        task.listener.onConnectWifiFailure(reason);
    }
}

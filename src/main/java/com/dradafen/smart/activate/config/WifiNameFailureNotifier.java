/*
 * Reports a Wi-Fi switch failure on the UI thread, passing the SSID the phone is on at that moment
 * as the reason.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.smart.common.WiFiUtil;

class WifiNameFailureNotifier implements Runnable {

    final SwitchWifiTimeoutTask task;

    WifiNameFailureNotifier(SwitchWifiTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        String ssid = WiFiUtil.getInstance(task.observer.task.context).getSsid();
        task.observer.task.listener.onConnectWifiFailure(ssid);
    }
}

/*
 * Reports a rejected router-info result to the listener on the UI thread, forwarding the device's
 * own error code with an empty message.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.smart.manager.device.cyranex.model.SetRouterInfoResult;

class RouterInfoFailureNotifier implements Runnable {

    final SetRouterInfoResult result;
    final RouterInfoResultObserver observer;

    RouterInfoFailureNotifier(RouterInfoResultObserver observer, SetRouterInfoResult result) {
        this.observer = observer;
        this.result = result;
    }

    @Override
    public void run() {
        observer.task.listener.onFailed(result.getErrorCode(), "");
    }
}

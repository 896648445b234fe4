package com.dradafen.smart.activate.config;

import com.dradafen.smart.manager.device.cyranex.model.SetPwdResult;

/**
 * Forwards the device's error code from a failed set-password reply.
 */
class SetPwdFailureNotifier implements Runnable {

    final SetPwdResult result;
    final SetPwdResultObserver observer;

    SetPwdFailureNotifier(SetPwdResultObserver observer, SetPwdResult result) {
        this.observer = observer;
        this.result = result;
    }

    @Override
    public void run() {
        observer.task.listener.onFailed(result.getErrorCode(), "");
    }
}

/*
 * Runnable run when the activation countdown expires; it reports error 203 with an empty message
 * to the activator's listener.
 */
package com.dradafen.smart.activate;

class ActivateTimeoutTask implements Runnable {
    final DeviceActivator.ActivateCountDownTimer timer;

    ActivateTimeoutTask(DeviceActivator.ActivateCountDownTimer workSpace) {
        timer = workSpace;
    }

    @Override
    public void run() {
        timer.outer.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "");
    }
}

/*
 * Runnable that reports countdown progress to the activator's listener, converting the timer's
 * remaining milliseconds to whole seconds, e.g. 45900 ms becomes 45.
 */
package com.dradafen.smart.activate;

class ActivateProgressTask implements Runnable {
    final DeviceActivator.ActivateCountDownTimer timer;
    final long millisUntilFinished;

    ActivateProgressTask(DeviceActivator.ActivateCountDownTimer timer, long millisUntilFinished) {
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        timer.outer.listener.onProgress((int) (millisUntilFinished / 1000));
    }
}

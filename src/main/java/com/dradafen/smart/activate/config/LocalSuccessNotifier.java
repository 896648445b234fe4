/*
 * Reports final success, step 3, with the built model on the local path. By then
 * SetPwdResultObserver has cached the device, stopped the task and started its TCP connection.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.smart.manager.model.DeviceModel;

class LocalSuccessNotifier implements Runnable {

    final SetPwdResultObserver observer;
    final DeviceModel model;

    LocalSuccessNotifier(SetPwdResultObserver observer, DeviceModel model) {
        this.observer = observer;
        this.model = model;
    }

    @Override
    public void run() {
        observer.task.listener.onSuccess(3, model);
    }
}

/*
 * Receives the result of the cloud add-device call started by SetPwdResultObserver. On either
 * outcome it stops the task, then hands reporting to a UI-thread notifier that can reach the
 * observer and the built model through this callback.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.UiExecutor;
import com.dradafen.smart.manager.model.DeviceModel;

class CloudBindCallback implements ResultCallBack {

    final SetPwdResultObserver observer;
    final DeviceModel model;

    CloudBindCallback(SetPwdResultObserver observer, DeviceModel model) {
        this.observer = observer;
        this.model = model;
    }

    @Override
    public void onError(String code, String message) {
        // The task stops here on the callback's own thread, before the listener hears about the
        // result on the UI thread.
        observer.task.stop();
        UiExecutor.getInstance().post(new ResultErrorNotifier(this, code, message));
    }

    @Override
    public void onSuccess(Object obj) {
        observer.task.stop();
        UiExecutor.getInstance().post(new CloudSuccessNotifier(this));
    }
}

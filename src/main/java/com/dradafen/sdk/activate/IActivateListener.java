/*
 * Receives the outcome of an activation: a success code with a device model, a failure code with a
 * message, or progress.
 */
package com.dradafen.sdk.activate;

import com.dradafen.smart.manager.model.DeviceModel;

public interface IActivateListener
{

    void onSuccess(int code, DeviceModel model);

    void onFailed(int code, String msg);

    void onProgress(int progress);
}

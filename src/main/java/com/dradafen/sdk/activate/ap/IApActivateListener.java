/*
 * The same callbacks as IActivateListener, plus onConnectWifiFailure, which reports an SSID.
 */
package com.dradafen.sdk.activate.ap;

import com.dradafen.smart.manager.model.DeviceModel;

public interface IApActivateListener
{

    void onSuccess(int code, DeviceModel model);

    void onFailed(int code, String msg);

    void onProgress(int progress);

    void onConnectWifiFailure(String ssid);
}

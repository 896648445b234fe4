/*
 * Gateway activation callbacks. Unlike IActivateListener, onFailed also passes an untyped object
 * beside the code and message.
 */
package com.dradafen.sdk.activate;

import com.dradafen.smart.manager.model.DeviceModel;

public interface IGatewayActivateListener {
    void onSuccess(int code, DeviceModel model);
    
    void onFailed(int code, String msg, Object object);

    void onProgress(int progress);
}

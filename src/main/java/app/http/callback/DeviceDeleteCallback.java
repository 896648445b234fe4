/*
 * On a successful request, passes the device id, secret and token captured at request time to the
 * cache's setDeviceIconAndName, then reports onSuccess(null). On failure the cache is left
 * untouched and the error is forwarded.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.ApiCallback;
import app.device.cache.DeviceDataManager;

/**
 * Updates the cached device once the request succeeds.
 */
class DeviceDeleteCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;
    
    final int deviceId;
    final String secret;
    final String token;

    DeviceDeleteCallback(HttpManager parent, int deviceId, String secret, String token, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
        this.deviceId = deviceId;
        this.secret = secret;
        this.token = token;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            // The cache is updated before the caller is notified, so the caller already sees the
            // new state.
            DeviceDataManager.getInstance().setDeviceIconAndName(deviceId, secret, token);
            callback.onSuccess(null);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

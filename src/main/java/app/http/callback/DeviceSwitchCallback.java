/*
 * After a successful room switch request, records the requested open state for the room through
 * setDaily and reports onSuccess(null). The cached state is not touched when the request fails.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;

import app.device.cache.DeviceDataManager;
import app.net.http.ApiCallback;

/**
 * Updates the cached room state once the request succeeds.
 */
class DeviceSwitchCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;
    final int roomId;
    final boolean isOpen;

    DeviceSwitchCallback(HttpManager parent, int roomId, boolean isOpen, ResultCallBack callback) {
        this.parent = parent;
        this.roomId = roomId;
        this.isOpen = isOpen;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            // Uses the isOpen value sent with the request, not anything from the response body.
            DeviceDataManager.getInstance().setDaily(roomId, isOpen);

            callback.onSuccess(null);
        } else {
            callback.onError(response, errorMsg);
        }
    }

}

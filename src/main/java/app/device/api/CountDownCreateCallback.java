/*
 * Builds a CountDownModel when a device confirms a new countdown, and reports failures otherwise.
 * On success (callId -1), the model carries the device id, an absolute end time and the target
 * state serialized to JSON. Errors follow the same mapping as the cancel callback: ERROR_102 gets
 * its hint, and other codes get an empty message.
 */
package app.device.api;

import app.parse.ParseManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.LinkedHashMap;

class CountDownCreateCallback extends ParseManager.CommandCallback {
    private final CountDownImpl owner;
    private final int deviceId;
    private final int timeMinute;
    /**
     * Holds the requested target state. It is serialized only on success, so its entries must be
     * something Gson can convert.
     */
    private final LinkedHashMap target;
    private final ResultCallBack callback;

    CountDownCreateCallback(CountDownImpl owner, int deviceId, int timeMinute, LinkedHashMap target, ResultCallBack callBack) {
        this.owner = owner;
        this.deviceId = deviceId;
        this.timeMinute = timeMinute;
        this.target = target;
        this.callback = callBack;
    }

    /**
     * The body is ignored here: the model is built from values captured when the command was sent,
     * not from the device's reply.
     */
    @Override
    public void callback(String body, int callId) {
        if (callId == -1) {
            CountDownModel model = new CountDownModel();
            model.setDeviceId(deviceId);
            // The end time is the current clock plus the duration in milliseconds. For timeMinute
            // 5, that adds 5 * 60 * 1000 = 300000 ms. The product is computed in int before being
            // added to the long time.
            model.setTargetTime(System.currentTimeMillis() + timeMinute * 60 * 1000);
            model.setTarget(GsonUtil.getGson().toJson(target));
            if (callback != null)
                callback.onSuccess(model);
        } else if (callId == Error.ERROR_102.getCode()) {
            if (callback != null)
                callback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
        } else {
            // Any code other than -1 or ERROR_102 is reported as its decimal string with an empty
            // message.
            if (callback != null)
                callback.onError(callId + "", "");
        }

    }

}

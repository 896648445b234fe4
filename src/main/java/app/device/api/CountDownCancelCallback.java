/*
 * Turns the command reply for a countdown cancel into the SDK result callback. A callId of -1
 * means success and reports null data. ERROR_102 is mapped to its own code and hint, and any other
 * callId is reported as its number with an empty message.
 */
package app.device.api;

import app.parse.ParseManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

class CountDownCancelCallback extends ParseManager.CommandCallback {
    private final CountDownImpl owner;
    private final ResultCallBack callback;

    CountDownCancelCallback(CountDownImpl owner, ResultCallBack callBack) {
        this.owner = owner;
        this.callback = callBack;
    }

    @Override
    public void callback(String body, int callId) {

        // Every branch checks for a null callback first, so a caller that passes none gets the
        // reply silently dropped.
        if (callId == -1) {
            if (callback != null)
                callback.onSuccess(null);
        } else if (callId == Error.ERROR_102.getCode()) {
            if (callback != null)
                callback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
        } else {
            // For example, callId 7 becomes onError("7", "").
            if (callback != null)
                callback.onError(callId + "", "");
        }
    }
}

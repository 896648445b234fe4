/*
 * Parses a countdown query reply into a CountDownModel for the SDK callback. On callId -1 it reads
 * the body's JSON object, takes its body part and converts that through JsonParser. Error codes
 * map the same way as the other countdown callbacks.
 */
package app.device.api;

import app.parse.JsonParser;
import app.parse.ParseManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

class CountDownQueryCallback extends ParseManager.CommandCallback {
    private final CountDownImpl owner;
    private final ResultCallBack callback;

    CountDownQueryCallback(CountDownImpl owner, ResultCallBack callBack) {
        this.owner = owner;
        callback = callBack;
    }

    @Override
    public void callback(String body, int callId) {
        try {
            if (callId == -1) {
                // Parsing happens inside the try block. If the body isn't valid JSON or lacks the
                // expected fields, the exception is printed and the caller receives neither
                // onSuccess nor onError.
                CountDownModel model = JsonParser.parseCountDown(JsonParser.getBody(JsonParser.parseObject(body)));
                // Unlike the error branches, this one has no null check on callback. A null
                // callback here raises an exception that the catch block below absorbs.
                callback.onSuccess(model);
            } else if (callId == Error.ERROR_102.getCode()) {
                if (callback == null) return;
                callback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
            } else {
                if (callback == null) return;
                callback.onError(callId + "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

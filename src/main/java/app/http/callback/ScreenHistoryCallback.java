/*
 * Uses SmartScreenHistoryTypeToken to give Gson the result type, then passes the deserialised
 * SmartScreenHistory to onSuccess. A failed request forwards the raw response and the message to
 * onError.
 */
package app.http.callback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SmartScreenHistory;

import java.lang.reflect.Type;

import app.net.http.ApiCallback;

/**
 * Parses the smart screen history.
 * @see SmartScreenHistory
 */
class ScreenHistoryCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    ScreenHistoryCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            Type type = new SmartScreenHistoryTypeToken(this).getType();
            // Parse errors are not caught here, and a null body yields a null result that is
            // passed to the caller.
            SmartScreenHistory screenHistory = new Gson().fromJson(response, type);
            callback.onSuccess(screenHistory);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

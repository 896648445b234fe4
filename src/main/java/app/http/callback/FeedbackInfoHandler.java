/*
 * Turns a successful response into a FeedbackInfo object using the shared Gson instance and passes
 * it to onSuccess. Request errors and parse failures both end in onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.common.GsonUtil;

class FeedbackInfoHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;

    FeedbackInfoHandler(HttpManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        try {
            if (error == null) {
                // Parse errors are caught below and reported through onError.
                FeedbackInfo info = GsonUtil.getGson().fromJson(data, FeedbackInfo.class);
                // Null or empty data parses to a null FeedbackInfo, which is passed on as is.
                this.callback.onSuccess(info);
            } else {
                this.callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message replaces the server message, while data still holds the raw
            // response. If onSuccess itself throws, onError is called as well.
            this.callback.onError(data, e.getMessage());
        }

    }
}

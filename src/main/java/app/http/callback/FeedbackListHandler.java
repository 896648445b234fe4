/*
 * Parses a successful response as a FeedResult and hands only its feedback data list to onSuccess.
 * Errors from the request, from parsing or from the callback are reported through onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedResult;
import com.dradafen.smart.common.GsonUtil;

class FeedbackListHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;

    FeedbackListHandler(HttpManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        try {
            if (error == null) {
                // Null data makes result null, and the resulting exception is caught here and
                // reported through onError.
                FeedResult result = GsonUtil.getGson().fromJson(data, FeedResult.class);
                // Callers receive only the list, so the other FeedResult fields are dropped here.
                this.callback.onSuccess(result.getFeedbackDataList());
            } else {
                this.callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message takes the place of the server message, and data is the raw
            // response text.
            this.callback.onError(data, e.getMessage());
        }

    }
}

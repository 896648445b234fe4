/*
 * Deserialises a successful response into a LoggerResult, with LoggerResultType supplying the
 * type, and passes it to the caller. Failures go to onError.
 */
package app.http.callback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LoggerResult;

import java.lang.reflect.Type;

import app.net.http.ApiCallback;

/**
 * 获取日志
 * @see LoggerResult
 */
class LoggerCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    LoggerCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        // The whole branch is wrapped, so a parse error, or an exception thrown by the caller's
        // own callback, is only printed. In that case the caller gets no further notification.
        try {
            if (t == null) {
                Type type = new LoggerResultType(this).getType();
                LoggerResult loggerResult = new Gson().fromJson(response, type);
                callback.onSuccess(loggerResult);
            } else {
                callback.onError(response, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

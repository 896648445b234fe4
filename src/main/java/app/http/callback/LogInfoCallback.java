/*
 * Deserialises a successful response into a LogInfo with a new Gson instance and passes it to
 * onSuccess. A failed request forwards the raw response and the message to onError.
 */
package app.http.callback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LogInfo;

import app.net.http.ApiCallback;

/**
 * 获取日志信息
 * @see LogInfo
 */
class LogInfoCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    LogInfoCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            // A null or empty body makes Gson return null, which is then passed on as the result.
            LogInfo logInfo = new Gson().fromJson(response, LogInfo.class);
            callback.onSuccess(logInfo);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

/*
 * Deserialises a successful response into a QuestionResult through QuestionResultType and delivers
 * it. A JSON parse failure is reported as onError with the exception message, and a failed request
 * forwards the response and the message.
 */
package app.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionResult;

import java.lang.reflect.Type;

import app.net.http.ApiCallback;

/**
 * @see QuestionResult
 */
class QuestionResultCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;


    QuestionResultCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            Type type = new QuestionResultType(this).getType();
            QuestionResult questionResult;
            try {
                // JsonParseException covers Gson's syntax errors, so malformed bodies are caught
                // here.
                questionResult = new Gson().fromJson(response, type);
            } catch (JsonParseException e) {
                callback.onError(response, e.getMessage());
                // Returning here keeps onSuccess from also firing for the same response.
                return;
            }
            callback.onSuccess(questionResult);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}

/*
 * Parses a successful response into a MessageResult, using the type from MessageResultTypeToken,
 * and delivers it to onSuccess; failures pass data and message to onError. The listener may be
 * null, in which case the parsed result is dropped.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageResult;

import java.lang.reflect.Type;

class MessageResultCallback extends ApiCallback {

    final ResultCallBack callback;

    MessageResultCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){

            Type type = new MessageResultTypeToken(this).getType();

            MessageResult messageResult = new Gson().fromJson(data, type);
            if (callback != null) {
                callback.onSuccess(messageResult);
            }
        }else {
            if (callback != null) {
                callback.onError(data, msg);
            }
        }
    }
}

/*
 * Parses a successful response into a MessageInfoResult, using the type from MessageInfoTypeToken,
 * and passes it to onSuccess; failures forward data and message to onError. A null listener is
 * allowed: parsing still runs, but nothing is notified.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfoResult;

import java.lang.reflect.Type;

class MessageInfoCallback extends ApiCallback {

    final ResultCallBack callback;

    MessageInfoCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){

            Type type = new MessageInfoTypeToken(this).getType();

            MessageInfoResult messageInfoResult = new Gson().fromJson(data, type);
            if (callback != null) {
                callback.onSuccess(messageInfoResult);
            }
        }else {
            if (callback != null) {
                callback.onError(data, msg);
            }
        }
    }
}

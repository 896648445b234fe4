/*
 * Turns a completed request into an AppVersionInfo parsed by Gson and passes it to onSuccess, or
 * passes the raw data and message to onError when the request failed.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;

import java.lang.reflect.Type;

class AppVersionCallback extends ApiCallback {

    final ResultCallBack callback;

    AppVersionCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        try {
            if(exp == null){

                Type type = new AppVersionTypeToken(this).getType();

                AppVersionInfo appVersion = new Gson().fromJson(data, type);

                callback.onSuccess(appVersion);

            }else {

                callback.onError(data, msg);

            }
        } catch (Exception e) {
            // Failures in parsing or in the listener end here: they are printed, and the listener
            // gets no further call.
            e.printStackTrace();
        }
    }
}

/*
 * Parses a successful response into a ThirdServiceResult with Gson and passes it to onSuccess; a
 * failed request forwards its raw data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ThirdServiceResult;

class ThirdServiceCallback extends ApiCallback {

    final ResultCallBack callback;

    ThirdServiceCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){
            // A null or empty body gives a null result here.
            ThirdServiceResult thirdServiceResult = new Gson().fromJson(data, ThirdServiceResult.class);
            callback.onSuccess(thirdServiceResult);
        }else {
            callback.onError(data, msg);
        }
    }
}

/*
 * Parses a successful response into a WisdomModel with Gson and passes it to onSuccess; a failed
 * request forwards the raw data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

class WisdomModelCallback extends ApiCallback {

    final ResultCallBack callback;

    WisdomModelCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){
            // A null or empty body makes Gson return null here.
            WisdomModel wisdomModel = new Gson().fromJson(data, WisdomModel.class);
            callback.onSuccess(wisdomModel);
        }else {
            callback.onError(data, msg);
        }
    }
}

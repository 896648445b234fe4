/*
 * Parses a successful response into a MeshConfigInfo with Gson and passes it to onSuccess; a
 * failed request forwards the raw data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MeshConfigInfo;

class MeshConfigCallback extends ApiCallback {

    final ResultCallBack callback;

    MeshConfigCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {

        if(exp == null){

            // A null or empty body makes Gson return null.
            MeshConfigInfo meshConfigInfo = new Gson().fromJson(data, MeshConfigInfo.class);
            callback.onSuccess(meshConfigInfo);

        }else {

            callback.onError(data, msg);

        }
    }
}

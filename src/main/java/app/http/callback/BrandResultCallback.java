/*
 * Parses a successful response body into a BrandResult with Gson and hands it to onSuccess; a
 * failed request forwards the raw data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BrandResult;

class BrandResultCallback extends ApiCallback {

    final ResultCallBack callback;

    BrandResultCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){
            // A null or empty body makes Gson return null here.
            BrandResult brandData = new Gson().fromJson(data, BrandResult.class);
            callback.onSuccess(brandData);
        }else {
            callback.onError(data, msg);
        }
    }
}

/*
 * Parses a successful response into a ResourceResult and passes it to onSuccess. A request error
 * forwards the raw data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceResult;

class ResourceResultHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;

    ResourceResultHandler(HttpManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        if (error == null) {
            // The target type comes from a new ResourceResultToken, whose generic superclass Gson
            // reads, and a fresh default Gson is built for each response.
            ResourceResult result = (ResourceResult) (new Gson()).fromJson(data, (new ResourceResultToken(this)).getType());
            this.callback.onSuccess(result);
        } else {
            this.callback.onError(data, message);
        }

    }
}

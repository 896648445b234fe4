/*
 * Parses a successful response into a SharedDeviceResult and passes it to onSuccess. A request
 * error forwards the raw data and message to onError. A null callback is allowed and silences both
 * outcomes.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;

class SharedDeviceResultHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;

    SharedDeviceResultHandler(HttpManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        if (error == null) {
            // The target type comes from a new SharedDeviceResultToken, and parsing runs even when
            // no callback is set.
            SharedDeviceResult result = (SharedDeviceResult) (new Gson()).fromJson(data, (new SharedDeviceResultToken(this)).getType());
            if (this.callback != null) {
                this.callback.onSuccess(result);
            }
        } else if (this.callback != null) {
            this.callback.onError(data, message);
        }

    }
}

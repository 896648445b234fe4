/*
 * Extracts the qrCode string from a successful JSON response and delivers it to the caller. If the
 * body is not a JSON object or lacks qrCode, it reports Error.ERROR_109's code and hint instead of
 * the raw response. A failed request forwards the response and the message.
 */
package app.http.callback;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.http.ApiCallback;

/**
 * 二维码
 */
class QrCodeCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;


    QrCodeCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String qrCode = jsonObject.getString("qrCode");
                callback.onSuccess(qrCode);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(Error.ERROR_109.getCodeStr(), Error.ERROR_109.getHint());
            }

        } else {
            callback.onError(response, errorMsg);
        }
    }
}

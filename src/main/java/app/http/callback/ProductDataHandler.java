/*
 * Parses a successful response into a ProductData object and hands it to onSuccess. A request
 * error forwards the raw data and server message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ProductData;

class ProductDataHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;

    ProductDataHandler(HttpManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {

        if (error == null) {
            // A new default Gson is built for every response. Null or empty data yields a null
            // ProductData, which is passed on.
            ProductData productData = (new Gson()).fromJson(data, ProductData.class);
            this.callback.onSuccess(productData);
        } else {
            this.callback.onError(data, message);
        }

    }
}

/*
 * Parses a successful response into a ProductItemBean and passes it to onSuccess. On a request
 * error the raw data and server message go to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;

class ProductItemHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;

    ProductItemHandler(HttpManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        if (error == null) {
            // A fresh default Gson is built for each response. Null or empty data gives a null
            // bean, which is passed on unchanged.
            ProductItemBean bean = (new Gson()).fromJson(data, ProductItemBean.class);
            this.callback.onSuccess(bean);
        } else {
            this.callback.onError(data, message);
        }

    }
}

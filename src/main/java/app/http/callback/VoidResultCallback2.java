/*
 * Drops the response body on success and calls onSuccess with null. A request that ends with a
 * throwable reports the body and message through onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class VoidResultCallback2 extends ApiCallback {
  final HttpManager httpManager;
  final ResultCallBack callback;

  VoidResultCallback2(HttpManager httpManager, ResultCallBack callback) {
    this.httpManager = httpManager;
    this.callback = callback;
  }

  @Override
  public void onComplete(Throwable throwable, String s, String msg) {
    if (throwable == null) {
      callback.onSuccess(null);
    } else {
      callback.onError(s, msg);
    }
  }
}

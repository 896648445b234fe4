/*
 * Signals completion only. Success carries null data, and a throwable makes the body and message
 * the error code and description.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class VoidStatusCallback extends ApiCallback {
  final HttpManager httpManager;
  final ResultCallBack callback;

  VoidStatusCallback(HttpManager httpManager, ResultCallBack callback) {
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

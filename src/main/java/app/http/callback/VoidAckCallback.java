/*
 * Reports success with null data when the request finished without a throwable. Otherwise it
 * passes the body as the error code and the message as the description.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class VoidAckCallback extends ApiCallback {
  final HttpManager httpManager;
  final ResultCallBack callback;

  VoidAckCallback(HttpManager httpManager, ResultCallBack callback) {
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

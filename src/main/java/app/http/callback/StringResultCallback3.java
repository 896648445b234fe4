/*
 * Passes the raw response body to the caller on success, or the body and message as an error on
 * failure.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class StringResultCallback3 extends ApiCallback {
  final HttpManager httpManager;
  final ResultCallBack callback;

  StringResultCallback3(HttpManager httpManager, ResultCallBack callback) {
    this.httpManager = httpManager;
    this.callback = callback;
  }

  @Override
  public void onComplete(Throwable throwable, String s, String msg) {
    // Exceptions thrown inside either callback are printed and not rethrown.
    try {
      if (throwable == null) {
        callback.onSuccess(s);
      } else {
        callback.onError(s, msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

/*
 * On success, parses the response body as a list with Gson, using the type from WisdomTimeType,
 * and passes it on. A failed request forwards the body and message as an error.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;

import java.lang.reflect.Type;
import java.util.List;

class JsonListCallback extends ApiCallback {
  final HttpManager httpManager;
  final ResultCallBack callback;

  JsonListCallback(HttpManager httpManager, ResultCallBack callback) {
    this.httpManager = httpManager;
    this.callback = callback;
  }

  @Override
  public void onComplete(Throwable throwable, String s, String msg) {
    // Any exception is only printed, including one thrown by the caller's callback. In that case
    // the caller receives no callback.
    try {
      if (throwable == null) {
        Type type = new WisdomTimeType(this).getType();
        List groundMasterList = new Gson().fromJson(s, type);
        callback.onSuccess(groundMasterList);
      } else {
        callback.onError(s, msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

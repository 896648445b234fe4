/*
 * Repeats the NoDataCallback logic. The manager field is only stored here, success reports null,
 * and errors forward the code and message as given.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class NoDataCallbackC extends ApiCallback {
   final HttpManager manager;
   final ResultCallBack callback;

   NoDataCallbackC(HttpManager manager, ResultCallBack callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void onComplete(Throwable error, String code, String message) {
      if (error == null) {
         this.callback.onSuccess(null);
      } else {
         this.callback.onError(code, message);
      }

   }
}

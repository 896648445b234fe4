/*
 * Completion handler for requests whose reply carries nothing needed: success becomes
 * onSuccess(null), and failure forwards the code and message. It behaves the same as
 * NoDataCallbackB and NoDataCallbackC.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class NoDataCallback extends ApiCallback {
   final HttpManager manager;
   final ResultCallBack callback;

   NoDataCallback(HttpManager manager, ResultCallBack resultCallBack) {
      this.manager = manager;
      this.callback = resultCallBack;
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

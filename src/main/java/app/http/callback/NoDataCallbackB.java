/*
 * Same behavior as NoDataCallback: any reply data is ignored, success reports null, and an error
 * forwards its code and message to the caller unchanged.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class NoDataCallbackB extends ApiCallback {
   final HttpManager manager;
   final ResultCallBack callback;

   NoDataCallbackB(HttpManager manager, ResultCallBack resultCallBack) {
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

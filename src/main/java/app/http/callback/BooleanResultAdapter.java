/*
 * Adapts a ResultListener2<Boolean> to the ResultCallBack reached through the wrapped
 * ParsedResultListener. Errors pass through unchanged.
 */
package app.http.callback;

import app.net.http.ResultListener2;

class BooleanResultAdapter implements ResultListener2<Boolean> {
   final ParsedResultListener listener;

   BooleanResultAdapter(ParsedResultListener parsedResultListener) {
      this.listener = parsedResultListener;
   }

   @Override
   public void onSuccess(Boolean result) {
      // The Boolean value is dropped, so true and false both reach the caller as onSuccess(null).
      this.listener.listener.callback.onSuccess(null);
   }

   @Override
   public void onError(String code, String message) {
      this.listener.listener.callback.onError(code, message);
   }
}

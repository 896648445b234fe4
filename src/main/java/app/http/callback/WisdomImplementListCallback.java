/*
 * Deserializes the success payload into a List<WisdomImplement> with Gson and the
 * WisdomImplementListType token, then passes the list to the caller. Failures forward the code and
 * message.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomImplement;

import java.lang.reflect.Type;
import java.util.List;

class WisdomImplementListCallback extends ApiCallback {
   final HttpManager manager;
   final ResultCallBack callback;

   WisdomImplementListCallback(HttpManager manager, ResultCallBack callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void onComplete(Throwable error, String data, String message) {
      if (error == null) {
         Type type = (new WisdomImplementListType(this)).getType();
         // The token carries the element type that erasure would lose, so Gson builds
         // WisdomImplement objects rather than maps.
         List<WisdomImplement> list = (List)(new Gson()).fromJson(data, type);
         this.callback.onSuccess(list);
      } else {
         this.callback.onError(data, message);
      }

   }
}

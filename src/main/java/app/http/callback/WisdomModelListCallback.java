/*
 * Same flow as WisdomImplementListCallback, but for WisdomModel. The success payload becomes a
 * List<WisdomModel> through Gson and is passed on; errors forward the code and message.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.List;

class WisdomModelListCallback extends ApiCallback {
   final HttpManager manager;
   final ResultCallBack callback;

   WisdomModelListCallback(HttpManager manager, ResultCallBack callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void onComplete(Throwable error, String data, String msg) {
      if (error == null) {
         final Type type = (new WisdomModelListType(this)).getType();
         // An empty or JSON-null payload makes Gson return null, and that null is passed to
         // onSuccess as is.
         final List<WisdomModel> list = (List)(new Gson()).fromJson(data, type);
         this.callback.onSuccess(list);
      } else {
         this.callback.onError(data, msg);
      }

   }
}

/*
 * Parses the returned HomeInfo, caches it in HomeDataManager, subscribes to its MQTT home topic
 * and hands only its hid to the caller. Errors pass through unchanged.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.mqtt.MqttManager;
import app.home.data.HomeDataManager;

class HomeInfoCallback extends ApiCallback {
   final HttpManager manager;
   final ResultCallBack callback;

   HomeInfoCallback(HttpManager manager, ResultCallBack callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void onComplete(Throwable error, String data, String message) {
      if (error == null) {
         HomeInfo homeInfo = (HomeInfo)new Gson().fromJson(data, (new HomeInfoTypeToken(this)).getType());
         HomeDataManager.getInstance().addHomeInfo(homeInfo);
         // The subscription is requested before onSuccess runs, so the caller is notified only
         // after that request.
         MqttManager.getInstance().subscribeHomeTopic2(homeInfo.getHid());
         this.callback.onSuccess(homeInfo.getHid());
      } else {
         this.callback.onError(data, message);
      }

   }
}

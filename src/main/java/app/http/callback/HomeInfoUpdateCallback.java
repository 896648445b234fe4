/*
 * Refreshes a cached home from the server's HomeInfo reply. The model for homeId is looked up, six
 * fields are copied onto it, the model is saved through updateHome, and the parsed HomeInfo goes
 * to the caller.
 */
package app.http.callback;

import app.home.data.HomeDataManager;
import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.model.HomeModel;

class HomeInfoUpdateCallback extends ApiCallback {
   final HttpManager manager;
   final int homeId;
   final ResultCallBack callback;

   HomeInfoUpdateCallback(HttpManager manager, int homeId, ResultCallBack callback) {
      this.manager = manager;
      this.homeId = homeId;
      this.callback = callback;
   }

   @Override
   public void onComplete(Throwable error, String data, String msg) {
      if (error == null) {
         HomeInfo homeInfo = (HomeInfo)new Gson().fromJson(data, (new HomeInfoType(this)).getType());
         // Fields not copied below keep their cached values. The reply overrides only status,
         // location, name, device count, room count and creation date.
         HomeModel homeModel = HomeDataManager.getInstance().getHomeById(this.homeId);
         homeModel.setStatus(homeInfo.getStatus());
         homeModel.setHomeLocation(homeInfo.getHomeLocation());
         homeModel.setHomeName(homeInfo.getHomeName());
         homeModel.setDeviceCount(homeInfo.getDeviceCount());
         homeModel.setRoomCount(homeInfo.getRoomCount());
         homeModel.setCreateDate(homeInfo.getCreateDate());
         HomeDataManager.getInstance().updateHome(homeModel);
         this.callback.onSuccess(homeInfo);
      } else {
         this.callback.onError(data, msg);
      }

   }
}

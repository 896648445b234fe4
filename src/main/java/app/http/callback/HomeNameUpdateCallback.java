/*
 * Applies a home edit locally once the server accepts it. The name and location given at
 * construction, not anything in the reply, are written to the cached model for homeId.
 */
package app.http.callback;

import app.home.data.HomeDataManager;
import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

class HomeNameUpdateCallback extends ApiCallback {
   final HttpManager manager;
   final int homeId;
   final String homeName;
   final String homeLocation;
   final ResultCallBack callback;

   HomeNameUpdateCallback(HttpManager manager, int homeId, String homeName, String homeLocation, ResultCallBack callback) {
      this.manager = manager;
      this.homeId = homeId;
      this.homeName = homeName;
      this.homeLocation = homeLocation;
      this.callback = callback;
   }

   @Override
   public void onComplete(Throwable error, String data, String msg) {
      if (error == null) {
         // This runs only on success, so a rejected update leaves the cache as it was. The caller
         // receives null.
         final HomeModel homeModel = HomeDataManager.getInstance().getHomeById(this.homeId);
         homeModel.setHomeName(this.homeName);
         homeModel.setHomeLocation(this.homeLocation);
         HomeDataManager.getInstance().updateHome(homeModel);
         this.callback.onSuccess(null);
      } else {
         this.callback.onError(data, msg);
      }

   }
}

/*
 * Gson type token for HomeInfo, used by HomeInfoUpdateCallback, which passes itself in as owner.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.HomeInfo;

class HomeInfoType extends TypeToken<HomeInfo> {
   final HomeInfoUpdateCallback owner;

   HomeInfoType(HomeInfoUpdateCallback homeInfoUpdateCallback) {
      this.owner = homeInfoUpdateCallback;
   }
}

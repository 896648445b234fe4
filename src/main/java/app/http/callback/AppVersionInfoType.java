/*
 * Gson type token for AppVersionInfo that keeps the AppVersionCallback2 that created it;
 * subclassing lets getType() report the type.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.AppVersionInfo;

class AppVersionInfoType extends TypeToken<AppVersionInfo> {
   final AppVersionCallback2 owner;

   AppVersionInfoType(AppVersionCallback2 appVersionCallback2) {
      this.owner = appVersionCallback2;
   }
}

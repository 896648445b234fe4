/*
 * Gson type token for IdInfo, holding the HomeLeaveCallback that created it.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.IdInfo;

class IdInfoType extends TypeToken<IdInfo> {
   final HomeLeaveCallback owner;

   IdInfoType(HomeLeaveCallback homeLeaveCallback) {
      this.owner = homeLeaveCallback;
   }
}

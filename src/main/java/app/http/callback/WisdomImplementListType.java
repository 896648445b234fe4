/*
 * Gson type token capturing List<WisdomImplement>. The subclass keeps the generic argument
 * readable at runtime for getType().
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.WisdomImplement;

import java.util.List;

class WisdomImplementListType extends TypeToken<List<WisdomImplement>> {
   final WisdomImplementListCallback owner;

   WisdomImplementListType(WisdomImplementListCallback wisdomImplementListCallback) {
      this.owner = wisdomImplementListCallback;
   }
}

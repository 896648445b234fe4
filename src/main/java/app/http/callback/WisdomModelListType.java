/*
 * Gson type token for List<WisdomModel>. Subclassing keeps the element type available to getType()
 * at runtime.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.List;

class WisdomModelListType extends TypeToken<List<WisdomModel>> {
   final WisdomModelListCallback owner;

   WisdomModelListType(WisdomModelListCallback wisdomModelListCallback) {
      this.owner = wisdomModelListCallback;
   }
}

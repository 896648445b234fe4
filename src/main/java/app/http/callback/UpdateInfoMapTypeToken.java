/*
 * Captures Map<String, List<UpdateInfoBean>> through TypeToken subclassing so that Gson builds
 * typed entries rather than untyped maps.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.util.List;
import java.util.Map;

class UpdateInfoMapTypeToken extends TypeToken<Map<String, List<UpdateInfoBean>>> {
    UpdateInfoMapTypeToken(MapResultCallback parent) {
        this.parent = parent;
    }

    final MapResultCallback parent;
}

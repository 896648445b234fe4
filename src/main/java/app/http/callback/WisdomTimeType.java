/*
 * TypeToken subclass that gives Gson the type List of WisdomTimeInfo for list responses; the
 * JsonListCallback parent is only stored.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

/**
 * @see WisdomTimeInfo
 */
class WisdomTimeType extends TypeToken<List<WisdomTimeInfo>> {
    final JsonListCallback parent;

    WisdomTimeType(JsonListCallback parent) {
        this.parent = parent;
    }
}

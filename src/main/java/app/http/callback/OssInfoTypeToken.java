/*
 * Subclassing TypeToken with OssInfo as its argument makes getType return OssInfo for Gson.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.OssInfo;

class OssInfoTypeToken extends TypeToken<OssInfo> {
    OssInfoTypeToken(OssTokenCallback parent) {
        this.parent = parent;
    }

    final OssTokenCallback parent;
}

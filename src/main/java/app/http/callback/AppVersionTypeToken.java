/*
 * Subclassing TypeToken with a fixed argument makes getType return AppVersionInfo for Gson
 * parsing.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.AppVersionInfo;

class AppVersionTypeToken extends TypeToken<AppVersionInfo> {
    AppVersionTypeToken(AppVersionCallback parent) {
        this.parent = parent;
    }

    final AppVersionCallback parent;
}

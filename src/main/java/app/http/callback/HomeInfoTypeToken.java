/*
 * Subclassing TypeToken with HomeInfo as its argument makes getType return HomeInfo for use with
 * Gson.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.HomeInfo;

class HomeInfoTypeToken extends TypeToken<HomeInfo> {
    HomeInfoTypeToken(HomeInfoCallback parent) {
        this.parent = parent;
    }

    final HomeInfoCallback parent;
}

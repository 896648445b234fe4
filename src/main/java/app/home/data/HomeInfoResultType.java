/*
 * Supplies Gson with the HomeInfoResult type that parseHomeList deserializes the response into.
 */
package app.home.data;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.HomeInfoResult;

class HomeInfoResultType extends TypeToken<HomeInfoResult> {
    final HomeDataManager outer;

    HomeInfoResultType(HomeDataManager outer) {
        this.outer = outer;
    }
}

/*
 * Subclassing TypeToken captures OssInfo as the generic type that getType() hands to Gson.
 */
package app.room.cache.oss;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.OssInfo;

/**
 * 用于解析本地缓存的 OssInfo
 */
class OssInfoTypeToken extends TypeToken<OssInfo> {
    final OssManager owner;

    OssInfoTypeToken(OssManager owner) {
        this.owner = owner;
    }
}

/*
 * Reads and writes single values in MMKV stores, using the default store when the id is empty and
 * otherwise a per-id store that is opened once and kept in mmkvCache. The runtime type of the
 * default or of the value picks the typed decode or encode call, so reads and writes must agree on
 * type.
 */
package com.dradafen.smart.common;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class MMKVUtil {

    private static Map<String, MMKV> mmkvCache = new HashMap<>();

    //=======================getByMMKV 开始============================================
    static Object decodeValue(MMKV kv, String key, Object defaultObject) {


        // Only String, Integer, Boolean, Float and Long defaults are read; any other type, null
        // included, skips the store and returns null, so a value saved through the toString
        // fallback in encodeValue can only be read back with a String default.
        if (defaultObject instanceof String) {
            return kv.decodeString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return kv.decodeInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return kv.decodeBool(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return kv.decodeFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return kv.decodeLong(key, (Long) defaultObject);
        } else {
            LogUtil.d("MMKVUtils", "getByMMKV() called with 不支持的类型: kv = [" + kv + "], key = [" + key + "], defaultObject = [" + defaultObject + "]");
            return null;
        }
    }


    public static Object getByMMKV2(String id, String key, Object defaultObject) {
        MMKV kv = null;
        if (TextUtils.isEmpty(id)) {
            kv = MMKV.defaultMMKV();
        } else {
            // An id not seen before opens its store once and caches it; later calls for that id
            // reuse the cached instance.
            kv = mmkvCache.get(id);
            if (kv == null) {
                kv = MMKV.mmkvWithID(id);
                mmkvCache.put(id, kv);
            }
        }
        return decodeValue(kv, key, defaultObject);
    }

    static void encodeValue(MMKV kv, String key, Object object) {
        // A null value is only logged, so it never clears an existing key.
        if (object == null) {
            LogUtil.e("MMKVUtils", "putByMMKV---key=[" + key + "] object=[" + object + "] object为null");
        } else {
            if (object != null) {
                if (object instanceof String) {
                    kv.encode(key, object.toString());
                } else if (object instanceof Integer) {
                    kv.encode(key, (Integer) object);
                } else if (object instanceof Boolean) {
                    kv.encode(key, (Boolean) object);
                } else if (object instanceof Float) {
                    kv.encode(key, (Float) object);
                } else if (object instanceof Long) {
                    kv.encode(key, (Long) object);
                } else {
                    // Types other than the five handled ones are stored as their toString text.
                    kv.encode(key, object.toString());
                }
            } else LogUtil.d("MMKVUtils", "putByMMKV() error with: key = [" + key + "], object = null");
        }
    }


    public static void putByMMKV2(String kvId, String key, Object object) {
        MMKV kv = null;
        if (TextUtils.isEmpty(kvId)) {
            kv = MMKV.defaultMMKV();
        } else {

            kv = mmkvCache.get(kvId);
            if (kv == null) {

                kv = MMKV.mmkvWithID(kvId);
                mmkvCache.put(kvId, kv);
            }

        }
        encodeValue(kv, key, object);
    }
}

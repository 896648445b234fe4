/*
 * Stores any object as a Gson JSON string in an MMKV store, either a named store or DEFAULT_MMKV,
 * and reads it back. Reads return null when the key is missing or holds an empty string, because
 * the lookup defaults to "" and TextUtils.isEmpty then stops before parsing.
 */
package com.dradafen.iot.helper;

import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.GsonUtils;

import java.lang.reflect.Type;

public class CacheHelper {
    public final static String DEFAULT_MMKV = "default_mmkv";

    private static final String TAG = "CacheHelper";

    public static void put(String mmkvName, String cacheKey, Object cache) {
        MMKVUtils.putWithKeyValue(mmkvName, cacheKey, GsonUtils.toJson(cache));
    }

    /**
     * The Type overload suits generic targets such as a list of models, which a plain Class cannot
     * describe; because the cast is unchecked, a wrong T fails only where the result is used.
     */
    public static <T> T get(String mmkvName, String cacheKey, Type type) {
        String cache = (String) MMKVUtils.getValue(mmkvName, cacheKey, "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        return (T) GsonUtils.getGson().fromJson(cache, type);
    }

    public static Object get(String mmkvName, String cacheKey, Class type) {
        String cache = (String) MMKVUtils.getValue(mmkvName, cacheKey, "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        return GsonUtils.fromJson(cache, type);
    }

    public static void clear(String mmkvName, String key) {
        try {
            MMKVUtils.remove(mmkvName, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Default-store writes print and swallow any exception, so a failed put stays silent to the
     * caller.
     */
    public static void put(String cacheKey, Object cache) {
        try {
            MMKVUtils.putWithKeyValue(DEFAULT_MMKV, cacheKey, GsonUtils.toJson(cache));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T get(String cacheKey, Type type) {
        String cache = (String) MMKVUtils.getValue(DEFAULT_MMKV, cacheKey, "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        return (T) GsonUtils.getGson().fromJson(cache, type);
    }

    /**
     * Also logs the raw stored text before parsing it.
     */
    public static Object get(String cacheKey, Class type) {
        String cache = (String) MMKVUtils.getValue(DEFAULT_MMKV, cacheKey, "");
        LogUtil.d(TAG, "get() called with: cacheKey = [" + cacheKey + "], type = [" + type + "] cache=" + cache);
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        return GsonUtils.getGson().fromJson(cache, type);
    }

    public static void clear(String key) {
        MMKVUtils.remove(DEFAULT_MMKV, key);
    }

}

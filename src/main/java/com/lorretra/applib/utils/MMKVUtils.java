package com.lorretra.applib.utils;

import android.text.TextUtils;

import com.dradafen.smart.common.MMKVUtil;
import com.tencent.mmkv.MMKV;

/**
 * Key-value cache by store id (an empty id is the default store), kept in MMKV through
 * {@link MMKVUtil}; the type of the default value picks how a value is read back.
 */
public class MMKVUtils {

    public static Object getValue(String mmkvId, String key, Object defaultObject) {
        return MMKVUtil.getByMMKV2(mmkvId, key, defaultObject);
    }

    public static void putWithKeyValue(String mmkvId, String key, Object object) {
        MMKVUtil.putByMMKV2(mmkvId, key, object);
    }

    public static void remove(String mmkvId, String key) {
        // TextUtils.isEmpty treats null as empty too, so a null id removes from the default store.
        MMKV kv = TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId);
        kv.remove(key);
    }
}

package com.lorretra.applib.utils;

import android.content.Context;

import com.dradafen.smart.common.SharedStorage;

/**
 * The app's key-value settings, kept in the same store as the SDK's {@link SharedStorage}: MMKV
 * when the storage mode is 1, otherwise the "app_data" SharedPreferences file. The type of the
 * default value picks how a value is read back.
 */
public class SPUtil {

    /**
     * Chooses the store (1 = MMKV, 0 = SharedPreferences) and prepares it; must run before the
     * other calls.
     */
    public static void initialize(Context context, int storageMode) {
        // Call once at app start, before any put, get, remove or contains, since the mode chosen
        // here decides which store they all use.
        SharedStorage.initStorage(context, storageMode);
    }

    public static void put(Context context, String key, Object object) {
        SharedStorage.putPreference(context, key, object);
    }

    /**
     * Callers cast the result; pass a default of the type put stored under this key.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return SharedStorage.getPreference(context, key, defaultObject);
    }

    public static void remove(Context context, String key) {
        SharedStorage.removePreference(context, key);
    }

    public static boolean contains(Context context, String key) {
        return SharedStorage.containsPreference(context, key);
    }
}

/*
 * Key-value persistence that sends each get, put, remove and contains call either to MMKV's
 * default instance or to the private SharedPreferences file "app_data", chosen by the static
 * storageMode. initStorage must run first: it records the mode and the Context used by the
 * context-free overloads and, in MMKV mode, calls MMKV.initialize. SharedPreferences writes go
 * through EditorCommitter, which prefers apply and falls back to commit. Both backends drop null
 * values on put.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.AppContext;

public class SharedStorage {

    /**
     * Set only by initStorage; the context-free get and put overloads pass it on, so calling them
     * before initStorage hands a null Context to the SharedPreferences path.
     */
    private static Context appContext;

    /**
     * Read on every call, so changing it later switches backends without moving data that is
     * already stored.
     */
    public static int storageMode = 1;//1代表用MMKV 0代表用SharedPreferences

    public static String initStorage(Context context, int storageMode) {
        SharedStorage.storageMode = storageMode;
        appContext = context;
        if (storageMode == 1) {
            // MMKV.initialize returns the root directory it stores in, and it must run before any
            // MMKV.defaultMMKV() call below.
            String rootDir = MMKV.initialize(context);
            return rootDir;//返回MMKV存储地址
        } else {
            return "";//未初始化MMKV
        }
    }

    public static Object getPreference(Context context, String key, Object object) {
        if (storageMode == 1) {
            return MMKVUtil.decodeValue(MMKV.defaultMMKV(), key, object);
        } else {
            return getBySharedPreferences(context, key, object);
        }
    }

    public static Object getPreference(String key, Object object) {
        return getPreference(appContext, key, object);

    }

    public static void removePreference(Context context, String key) {
        if (storageMode == 1) {
            MMKV.defaultMMKV().remove(key);
        } else {
            SharedPreferences sp = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            EditorCommitter.applyEditor(editor);
        }

    }

    public static void removePreference(String key) {
        // Unlike the other context-free overloads, this one takes its Context from AppContext
        // rather than the one stored by initStorage.
        Context context = AppContext.getContext();
        removePreference(context, key);
    }

    public static boolean containsPreference(Context context, String key) {
        if (storageMode == 1) {
            return MMKV.defaultMMKV().containsKey(key);
        } else {
            return context.getSharedPreferences("app_data", Context.MODE_PRIVATE).contains(key);
        }
    }

    public static void putPreference(Context context, String key, Object object) {
        if (storageMode == 1) {
            putByMMKV(key, object);
        } else {
            putBySharedPreferences(context, key, object);
        }

    }

    public static void putPreference(String key, Object object) {

        putPreference(appContext, key, object);
    }

    private static void putByMMKV(String key, Object object) {
        // A null value is logged and dropped, leaving any earlier value for the key in place.
        if (object == null) {
            LogUtil.e("SPUtil", "putByMMKV---key=[" + key + "] object=[" + object + "] object为null");
            return;
        }
        MMKVUtil.encodeValue(MMKV.defaultMMKV(), key, object);
    }

    private static void putBySharedPreferences(Context context, String key, Object object) {
        if (object == null) {
            LogUtil.e("SPUtil", "putBySharedPreferences---key=[" + key + "] object=[" + object + "] object为null");
            return;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("app_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Types other than the five handled above are stored as their toString text, e.g. a
            // Double 3.5 becomes "3.5", so reading it back needs a String default.
            editor.putString(key, object.toString());
        }
        EditorCommitter.applyEditor(editor);
    }

    /**
     * The runtime type of the default picks the getter and is returned when the key is absent; a
     * default of any other type, including null, yields null.
     */
    private static Object getBySharedPreferences(Context context, String key, Object valueType) {
        Object result = null;
        SharedPreferences sp = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
        if (valueType instanceof String) {
            result = sp.getString(key, (String) valueType);
        } else if (valueType instanceof Integer) {
            result = sp.getInt(key, (Integer) valueType);
        } else if (valueType instanceof Boolean) {
            result = sp.getBoolean(key, (Boolean) valueType);
        } else if (valueType instanceof Float) {
            result = sp.getFloat(key, (Float) valueType);
        } else if (valueType instanceof Long) {
            result = sp.getLong(key, (Long) valueType);
        }
        return result;
    }

    private static class EditorCommitter {

        /**
         * Resolved once, when EditorCommitter is first loaded; it is null if Editor has no public
         * apply method.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            try {
                Class<?> clazz = SharedPreferences.Editor.class;
                return clazz.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                //无Apply()方法
            }
            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply updates memory at once and writes to disk in the background; any
                    // reflective failure falls through to commit, which writes synchronously.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
            } catch (IllegalAccessException unused) {
            } catch (InvocationTargetException unused) {
            }
            editor.commit();
        }
    }
}

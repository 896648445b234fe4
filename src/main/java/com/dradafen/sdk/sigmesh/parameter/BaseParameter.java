/*
 * Holds named settings in an insertion-ordered map that subclasses fill through set and callers
 * read through typed getters with defaults. Each getter casts the stored object, so a value must
 * be stored with the matching boxed type: an Integer read by getLong throws ClassCastException.
 */
package com.dradafen.sdk.sigmesh.parameter;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseParameter {

    private Map<String, Object> mParams;

    protected BaseParameter() {
        mParams = new LinkedHashMap<>();
    }

    public Object get(String key) {
        if (mParams != null) {
            return mParams.get(key);
        }
        return null;
    }

    /**
     * Falls back to def only when the key is absent; a key mapped to null fails on unboxing.
     */
    public boolean getBool(String key, boolean def) {
        if (mParams != null && mParams.containsKey(key)) {
            return (boolean) mParams.get(key);
        }
        return def;
    }

    public byte[] getByteArray(String key) {
        if (mParams != null) {
            return (byte[]) mParams.get(key);
        }
        return null;
    }

    public int getInt(String key, int def) {
        if (mParams != null && mParams.containsKey(key)) {
            return (int) mParams.get(key);
        }
        return def;
    }

    public long getLong(String key, long def) {
        if (mParams != null && mParams.containsKey(key)) {
            return (long) mParams.get(key);
        }
        return def;
    }

    /**
     * Returns the live map, so changes the caller makes alter these settings.
     */
    public Map<String, Object> getParams() {
        return mParams;
    }

    public String getString(String key) {
        if (mParams != null && mParams.containsKey(key)) {
            return (String) mParams.get(key);
        }
        return null;
    }

    public String[] getStringArray(String key) {
        if (mParams != null && mParams.containsKey(key)) {
            return (String[]) mParams.get(key);
        }
        return null;
    }

    protected void set(String key, Object value) {
        if (mParams != null) {
            mParams.put(key, value);
        }
    }

}

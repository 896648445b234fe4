/*
 * Stores string key-value pairs in insertion order as the base for the router parameter builders,
 * whose getParams map is sent as command parameters. Booleans are stored as "1" or "0" and ints as
 * decimal text; typed getters reverse that and fall back to the given default when a key is absent
 * or its value is empty.
 */
package com.dradafen.iot.helper.router;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class BaseParameter {
    private LinkedHashMap<String, String> mParams;

    protected BaseParameter() {
        this.mParams = new LinkedHashMap<>();
    }

    /**
     * Protected while the boolean and int overloads are public, so only subclasses can store raw
     * string values.
     */
    protected void set(String key, String value) {
        if (mParams != null) {
            mParams.put(key, value);
        }
    }

    public void set(String key, boolean value) {
        if (mParams != null) {
            mParams.put(key, value ? "1" : "0");
        }
    }

    public void set(String key, int value) {
        if (mParams != null) {
            mParams.put(key, value + "");
        }
    }

    public Object get(String key) {
        if (mParams != null) {
            return mParams.get(key);
        } else {
            return null;
        }
    }

    public String getString(String key) {
        if (mParams != null && mParams.containsKey(key)) {
            return mParams.get(key);
        } else {
            return null;
        }
    }

    public boolean getBool(String key, boolean def) {
        if (mParams != null && mParams.containsKey(key)) {
            String val = mParams.get(key);
            if (!TextUtils.isEmpty(val)) {
                // Only the exact text "1" reads true; any other non-empty value, such as "true",
                // reads false.
                return "1".equals(val);
            } else {
                return def;
            }

        } else {
            return def;
        }
    }

    public int getInt(String key, int def) {
        if (mParams != null && mParams.containsKey(key)) {
            String val = mParams.get(key);
            if (!TextUtils.isEmpty(val)) {
                // A non-numeric value makes parseInt throw NumberFormatException; the default
                // covers only absent or empty values.
                return Integer.parseInt(val);
            } else {
                return def;
            }
        } else {
            return def;
        }
    }

    /**
     * Returns the live map, so changes made through it show up in later gets and in what is sent.
     */
    public LinkedHashMap<String, String> getParams() {
        return mParams;
    }
}

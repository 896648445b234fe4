/*
 * Wraps Gson for JSON conversion. serializeModel, toJson, deSerializeModel and fromJson share one
 * static Gson. fromJsonDefault builds a plain Gson on each call, and fromJsonCustom builds one
 * with MapTypeAdapter registered for Map<String, String>. The three fromJson variants catch any
 * exception, print it and return null, while the other methods let Gson's exceptions propagate.
 */
package com.dradafen.iot.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonUtils {
    private static final String TAG = "GsonUtils";

    private static Gson mGson = new Gson();

    public static Gson getGson() {
        return mGson;
    }

    public static String serializeModel(Object object) {
        String json = mGson.toJson(object);
        return json;
    }

    public static Object deSerializeModel(Class c, String json) {
        Object obj = mGson.fromJson(json, c);
        return obj;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        T t;
        try{
            t= mGson.fromJson(json, type);
        }catch (Exception e){
            e.printStackTrace();
            t=null;
        }
        return t;
    }

    /**
     * Takes a TypeToken so that generic targets such as List<Foo> keep their element type. A null
     * return can mean either a parse failure or JSON that Gson itself reads as null.
     */
    public static <T> T fromJsonDefault(String json, TypeToken<T> type) {
        T t = null;
        try {
            Gson gson= new Gson();
            t = gson.fromJson(json,type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * The adapter applies only where the target type, or a field inside it, is exactly Map<String,
     * String>; every other type uses Gson's default handling. The builder is rebuilt on every
     * call.
     */
    public static <T> T fromJsonCustom(String json, TypeToken<T> type) {
        T t = null;
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(
                            new TypeToken<Map<String, String>>() {
                            }.getType(),
                            new MapTypeAdapter())
                    .create();
            t = gson.fromJson(json,type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    public static String toJson(Object object) {
        return mGson.toJson(object);
    }
}

/*
 * Builds an instance of beanClass from a string map by serializing the map to JSON and parsing it
 * back with Gson; a null map gives null.
 */
package com.dradafen.smart.common;

import com.google.gson.Gson;

import java.util.Map;

public class MapToBeanUtil {
    private static Gson gson=new Gson();
    public static Object mapToObject(Map<String, String> map, Class<?> beanClass) {
        if (map == null) return null;
        String json=gson.toJson(map);
        return gson.fromJson(json,beanClass);
    }
}

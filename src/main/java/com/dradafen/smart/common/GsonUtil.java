/*
 * Shares one Gson instance, created at class load, with all callers.
 */
package com.dradafen.smart.common;

import com.google.gson.Gson;

public class GsonUtil {
    private static Gson gson=new Gson();

    public static Gson getGson(){

        return gson;
    }
}

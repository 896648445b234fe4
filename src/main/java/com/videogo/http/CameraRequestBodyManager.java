/*
 * Builds OkHttp request bodies: getBody logs the given text at error level, then wraps it as an
 * application/json body with UTF-8 charset.
 */
package com.videogo.http;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CameraRequestBodyManager {
    private static final String TAG = "RequestBodyManager";

    //获取auto_group 使用的RequestBody
    public static RequestBody getAutoGroupDeviceList() {
        return null;
    }


    private static RequestBody getBody(String json) {
        Log.e(TAG, "getRequestGsonBody() called with: str = [" + json + "]");
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }

}

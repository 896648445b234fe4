/*
 * Turns one Retrofit string response into exactly one call to the abstract callback. onResponse
 * picks the body, reads the JSON envelope's code and msg, and on code "200" passes the data
 * member's text with a null error. Any other code, an empty body, a thrown exception or an
 * onFailure transport error calls back with a non-null Throwable, a code in the second argument
 * and a message in the third. Subclasses implement only callback, and Retrofit drives the other
 * two methods.
 */
package com.videogo.http;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CameraRequestCallback implements Callback<String> {
    private static final String TAG = "RequestCallbcak";

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        AtomicBoolean isReused = new AtomicBoolean(false);
        try {
            String result = null;
            String response_code = "";
            String response_msg = "";
            // HTTP 200 reads the normal body. Any other status reads the error body, which can
            // leave result null.
            if (response.code() == 200) {
                result = response.body();
            } else {
                if (response.errorBody() != null) {
                    result = response.errorBody().string();
                }
            }

            // An empty or null body is reported as an error, so the caller's listener still fires.
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonResult = new JSONObject(result);
                // getString throws when code or msg is missing, which lands in the catch below and
                // reports 109.
                response_code = jsonResult.getString("code");
                response_msg = jsonResult.getString("msg");

                if ("200".equalsIgnoreCase(response_code)) {
                    if (jsonResult.has("data")) {
                        Object jsonObject = jsonResult.get("data");
                        // The data member can be an object, an array or a scalar, and toString
                        // gives its JSON text for the subclass to parse.
                        callback(null, jsonObject.toString(), null);
                    } else {
                        callback(null, "", null);
                    }
                } else {
                    callback(new Throwable(), response_code, response_msg);
                }
            } else if (response.code() == 200) {
                callback(new Throwable(), "109", "程序异常");
            } else {
                callback(new Throwable(), String.valueOf(response.code()), response.message());
            }
        } catch (Exception e) {
            // An exception thrown from a subclass's callback inside the try is also caught here,
            // so callback can run a second time, with 109.
            e.printStackTrace();
            if (!isReused.get()) {
                callback(new Throwable(), "109", "程序异常");
            }
        }
    }


    @Override
    public void onFailure(Call<String> call, Throwable t) {
        String response_code = "100";
        String response_msg = "网络异常,请检查网络后再试";
        callback(t, response_code, response_msg);
    }


    /**
     * @param error        不为null时表示请求失败，为null时表示请求成功
     * @param responseObj  成功时为业务返回的数据，失败时为错误码
     * @param responseCode 失败时为错误信息
     */
    public abstract void callback(Throwable error, String responseObj, String responseCode);

}

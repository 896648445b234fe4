/*
 * Holds one OkHttp client and one Retrofit built on it, and hands out service proxies for the
 * camera API. init builds both from the url and timeout fields. reset repeats that, and
 * clearConnect drops the pooled connections of the current client.
 */
package com.videogo.http;

import api.converter.StringConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class CameraRetrofitManager {
    private Retrofit mRetrofit = null;
    private OkHttpClient mOkHttpClient;
    /**
     * Given in seconds and applied alike to the connect, read and write timeouts.
     */
    int httpTimeout = 15;

    /**
     * Read when the manager is created. reset reuses this value, so a later change to the property
     * is not picked up.
     */
    private String url = System.getProperty("app.ezviz.server", "https://open.ys7.com"); // setting: the Ezviz Open API host
    //retrofit单例
    private static CameraRetrofitManager instance;

    private CameraRetrofitManager() {
        init();
    }


    public static synchronized CameraRetrofitManager getInstance() {
        if (instance == null) {
            instance = new CameraRetrofitManager();
        }
        return instance;
    }


    private void init() {
        mOkHttpClient = initOkHttp(httpTimeout);
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(mOkHttpClient)
                .addConverterFactory(StringConverterFactory.create())
                .build();
    }

    /**
     * 重新初始化
     */
    public void reset() {
        // Replaces both client and Retrofit. Service proxies obtained earlier keep using the old
        // ones.
        init();
    }


    /**
     * 清空链接池
     */
    public void clearConnect() {
        mOkHttpClient.connectionPool().evictAll();
    }

    /**
     * 初始化okhttp
     */
    private OkHttpClient initOkHttp(int timeout) {
        // OkHttp will not retry after a connection failure, so such errors reach onFailure at
        // once.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false);

        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);

        OkHttpClient client = clientBuilder.build();


        return client;
    }

    public CameraRetrofitService getService() {
        return mRetrofit.create(CameraRetrofitService.class);
    }

}

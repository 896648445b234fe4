package app.sdk.core.manager.net.api;

import app.http.callback.HttpManager;
import app.net.http.ResultListener2;

import retrofit2.Call;

/**
 * Entry point OssManager uses to fetch a new OSS STS token (u-app/auth/user/get/aliOssToken). The
 * request stores and applies the token before the callback is told.
 */
public class ApiClient {

    private static volatile ApiClient instance;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        // Double-checked locking on the volatile field: one instance, and the lock is taken only
        // until it exists.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the running call so the caller can cancel it.
     */
    public Call<String> requestOssToken(ResultListener2<Boolean> callback) {
        // The callback is told true or false once the token has been stored and applied.
        return HttpManager.getInstance().getAliOssToken(callback);
    }
}

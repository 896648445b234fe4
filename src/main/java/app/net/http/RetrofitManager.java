/*
 * Lazily created singleton that holds Retrofit instances for the main API and the resource server,
 * each on an OkHttp client with HttpDns and OkHttp retries turned off. initRetrofit runs in the
 * constructor and again on rebuild, replacing both instances and httpClient, so base URLs from
 * AppContext and SYSdk are read only at those points. Callers get CloudApi proxies from getApi,
 * getResourceApi or createApi.
 */
package app.net.http;

import app.core.AppContext;
import app.http.callback.CloudApi;
import api.converter.StringConverterFactory;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitManager {

    private static RetrofitManager instance;
    private Retrofit apiRetrofit = null;
    /**
     * Client behind apiRetrofit, kept so evictConnections can reach its pool; the resource client
     * and clients made by createApi have their own pools, which are not cleared.
     */
    private OkHttpClient httpClient;
    private Retrofit spareRetrofit = null;
    private Retrofit resourceRetrofit = null;
    /**
     * Connect, read and write timeout in seconds for the main client, read on each initRetrofit.
     */
    int timeoutSeconds = 15;

    private RetrofitManager() {
        initRetrofit();
    }

    public synchronized static RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Each call builds a new client with its own connection pool; debug builds log full bodies.
     */
    private OkHttpClient createHttpClient(int secondsTimeout) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        if (SYSdk.isDebug()) {
            // Log full request/response information
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(interceptor);
        }

        return httpClientBuilder
                // Set a 7-second DNS timeout
                .dns(new HttpDns(7 * 1000))
                // Disable OkHttp auto-retry (using `RetryCallback` instead)
                .retryOnConnectionFailure(false)
                .connectTimeout(secondsTimeout, TimeUnit.SECONDS)
                .readTimeout(secondsTimeout, TimeUnit.SECONDS)
                .writeTimeout(secondsTimeout, TimeUnit.SECONDS)
                .build();


    }

    private void initRetrofit() {
        httpClient = createHttpClient(timeoutSeconds);
        apiRetrofit = new Retrofit.Builder()
                .baseUrl(AppContext.getInstance().getBaseUrl())
                // Set the the custom OkHttpClient defined above
                .client(httpClient)
                // Use custom parser for received data type
                .addConverterFactory(StringConverterFactory.create()).build();


        // Resource retrofit
        resourceRetrofit = new Retrofit.Builder()
                .baseUrl(SYSdk.getResourceServer())
                // Set the the custom OkHttpClient defined above
                .client(createHttpClient(15))
                // Use custom parser for received data type (simple string parser)
                .addConverterFactory(StringConverterFactory.create()).build();
    }

    /**
     * Keeps apiRetrofit's base URL and converter but uses a new client with mSeconds for all three
     * timeouts, e.g. 30 gives 30-second connect, read and write.
     */
    public CloudApi createApi(int mSeconds) {
        return apiRetrofit.newBuilder().client(createHttpClient(mSeconds)).build().create(CloudApi.class);
    }

    public void evictConnections() {
        httpClient.connectionPool().evictAll();
        LogUtil.d("RequestCallbcak", "onFailure() called with: RetrofitManager reset");
    }

    public CloudApi getResourceApi() {
        return resourceRetrofit.create(CloudApi.class);
    }

    public CloudApi getApi() {

        return apiRetrofit.create(CloudApi.class);


    }

    public void rebuild() {
        initRetrofit();
    }
}

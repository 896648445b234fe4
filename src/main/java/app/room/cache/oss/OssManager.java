/*
 * Holds the STS token info and the OSS client used for uploads as a lazily created singleton.
 * Construction first tries the token cached as JSON in SharedStorage and applies it if unexpired;
 * otherwise it clears the cache and asks ApiClient for a new token. requestToken answers callers
 * at once while the current token is valid, and otherwise starts a token request. The
 * requestingToken flag is set before each request and cleared by TokenInitCallback or
 * TokenRequestCallback, whichever carries that request's result.
 */
package app.room.cache.oss;

import app.core.AppContext;
import app.sdk.core.manager.net.api.ApiClient;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public class OssManager {
    private static volatile OssManager instance;
    /**
     * Written by OssInitTask on the executor thread, so it stays null until that task has run.
     */
    OSS oss;
    boolean initialized = false;

    private OssInfo ossInfo;

    private Call<String> tokenCall;

    /**
     * True from the start of a token request until its callback fires; the callback classes in
     * this package share it.
     */
    AtomicBoolean requestingToken = new AtomicBoolean(false);

    private OssManager() {
        this.initFromCache();
    }

    public static OssManager getInstance() {
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    instance = new OssManager();
                }
            }
        }

        return instance;
    }

    private void initOss(OssInfo ossInfo) {
        LogUtil.i("OSSManager", "开始初始化 initOss");
        // The credentials come from the token's access key id, secret key id and security token.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getAccessKeyId(), ossInfo.getSecretKeyId(), ossInfo.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        //连接超时，15秒
        conf.setConnectionTimeout(15 * 1000);
        // socket超时，15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数，5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数，2次
        conf.setMaxErrorRetry(2);
        // Client construction is handed to the account executor, so this method returns before
        // getOss is usable.
        AppContext.AccountManager().getExecutor().execute(new OssInitTask(this, ossInfo, credentialProvider));
    }

    private void initFromCache() {
        // An empty string, the default when nothing is cached, goes straight to the network
        // request.
        String jsonInfo = (String) SharedStorage.getPreference("DATA_USER_OSS_TOKEN", "");
        TokenInitCallback callback = new TokenInitCallback(this);
        if (!TextUtils.isEmpty(jsonInfo)) {
            OssInfo ossInfo = new Gson().fromJson(jsonInfo, new OssInfoTypeToken(this).getType());
            //当前token还在有效期，可以直接用
            if (ossInfo != null && ossInfo.getOvertime() > System.currentTimeMillis()) {
                LogUtil.i("OSSManager", "initOssFromCache overtime=" + ossInfo.getOvertime());
                applyOssInfo(ossInfo);
                return;
            }
            //缓存无效或token已失效，移除token，执行网络请求获取
            SharedStorage.removePreference("DATA_USER_OSS_TOKEN");
        }
        // Set before the call so that a requestToken arriving meanwhile sees a request in flight.
        requestingToken.set(true);
        ApiClient.getInstance().requestOssToken(callback);
    }

    /**
     * 如果token已失效，重新请求token
     *
     * @param callback 回调接口
     */
    public void requestToken(OssManager.OssTokenCallback callback) {
        //如果当前已存在ossInfo，判断是否有有效期
        if (ossInfo != null && ossInfo.getOvertime() >= System.currentTimeMillis()) {
            LogUtil.i("OSSManager", "当前oss token还在有效期，直接回调成功");
            callback.onSuccess();
        } else {
            LogUtil.i("OSSManager", "当前oss token失效，判断是否需要请求新的");
            // If a request is already running, the caller sends its own, so it hears of success
            // only once a token has arrived.
            if (!requestingToken.get()) {
                //移除旧的token
                SharedStorage.removePreference("DATA_USER_OSS_TOKEN");
                requestingToken.set(true);
                //请求新的token
                TokenRequestCallback requestCallback = new TokenRequestCallback(this, callback);
                // tokenCall keeps only the latest call, which is the one release cancels.
                tokenCall = ApiClient.getInstance().requestOssToken(requestCallback);
                LogUtil.i("OSSManager", "当前未请求,开始请求oss数据");
            } else {
                LogUtil.i("OSSManager", "当前已在请求中...");
                tokenCall = ApiClient.getInstance().requestOssToken(new TokenRequestCallback(this, callback));
            }
        }
    }

    public void applyOssInfo(OssInfo ossInfo) {
        this.ossInfo = ossInfo;
        // initialized becomes true here, before the executor has built the client.
        initialized = true;
        //初始化OSS组件
        initOss(ossInfo);
    }

    public OSS getOss() {
        return oss;
    }

    public OssInfo getOssInfo() {
        return ossInfo;
    }

    public interface OssTokenCallback {
        void onSuccess();

        void onError(String errorCode, String errorMessage);
    }

    /**
     * 请求期间，可以调用此释放资源
     */
    public void release() {
        if (tokenCall != null) {
            tokenCall.cancel();
        }
        requestingToken.set(false);
        initialized = false;
        // Clearing instance lets the next getInstance build a new manager; because the cached
        // token is removed next, that manager will request a fresh one.
        instance = null;
        SharedStorage.removePreference("DATA_USER_OSS_TOKEN");
    }
}

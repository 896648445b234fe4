/*
 * Holds process-wide SDK state in a single lazily created instance: the Android Application, a
 * shared thread pool, the HTTP and MQTT server addresses, and user session values kept in
 * SharedStorage preferences. init must run first. It records the Application and prepares storage,
 * the pool and LitePal. It then resolves the server addresses, touches the resource, heartbeat and
 * MQTT managers, and registers a connectivity receiver. Most getters and setters read or write one
 * preference key each, so those values survive restarts, while the server and ping addresses also
 * live in fields. logout hands session cleanup to a background LogoutTask, and destroy undoes what
 * init started.
 */
package app.core;

import app.device.sync.ConnectivityReceiver;
import app.device.sync.ResourceManager;
import app.device.sync.HeartManager;
import app.net.http.RetrofitManager;
import app.smart.sdk.AccountManager;
import app.http.callback.CloudApi;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.DeviceUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.mqtt.MqttClientManager;
import com.dradafen.smart.manager.mqtt.MqttManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class AppContext {
    private static final String TAG = "HomeLinkKit";
    /**
     * Used by setUrls only when no address was saved and null was passed in.
     */
    private String defaultServerUrl = "http://api-qa.homelink.example:9003";
    private String defaultMqttUrl = "tcp://mq-qa.homelink.example:1883";
    /**
     * Static, so every caller sees the address last chosen by setUrls or setServerUrl; it stays
     * empty until one of them runs.
     */
    private static String serverUrl = "";
    /**
     * Static like serverUrl; it is set by setUrls and by resetMqttInfo2.
     */
    private static String mqttServerUrl = "";
    /**
     * Address GET by the network check (HttpManager.isServerReachable); runs point it at this machine.
     */
    private String pingUrl = CloudApi.PING_URL;
    /**
     * Null until init runs, so getThreadPool and getExecutor return null before then.
     */
    private ExecutorService threadPool;
    /**
     * 定义全局
     */
    private static Application application;
    private static AppContext instance;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Defaults to a callback that ignores every result, so callers can invoke it without a null
     * check; the field is public and can be replaced.
     */
    public ResultCallBack callback = new NoOpCallback(this);

    private AppContext() {

    }

    /**
     * 获取Application
     *
     * @return Application单例对象
     */
    public static synchronized Application getApplication() {
        // Prefers the Application passed to init, and before init falls back to reading it
        // reflectively from the framework. The method is synchronized so concurrent first calls
        // don't both run the lookup.
        if (application == null) {
            application = findApplication();
        }
        return application;
    }

    public static Application getContext() {
        return getApplication();
    }

    public static AccountManager getAccountManager() {
        return AccountManager.getInstance();
    }

    public static AccountManager AccountManager() {
        return AccountManager.getInstance();
    }

    /**
     * Background work (heartbeat checks and the like) runs on this context's thread pool.
     */
    public static AppContext getTaskManager() {
        return getInstance();
    }

    public static AppContext getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Application
     */
    private static Application findApplication() {
        // Calls the hidden static ActivityThread.currentActivityThread() and reads its private
        // mInitialApplication field. Any failure, such as a missing class, method or field or
        // denied access, lands in the catch and returns the current field value, which may be
        // null.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Field appField = activityThreadClass.getDeclaredField("mInitialApplication");
            appField.setAccessible(true);
            Application appObj = (Application) appField.get(activityThreadMethod.invoke(null));
            return appObj;
        } catch (Exception e) {
            return application;
        }
    }

    private void initThreadPool() {
        LogUtil.d(TAG, "initCacheThreadPool() called ");
        // Keeps 5 core threads and grows to 100. The SynchronousQueue holds no tasks, so each
        // submission goes straight to an idle or new thread, and it is rejected once 100 threads
        // are busy. Threads above the core count exit after 60 idle seconds.
        threadPool = new ThreadPoolExecutor(5, 100,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());

    }

    private void registerConnectivityReceiver() {
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the Application so the receiver isn't tied to any Activity; destroy
        // unregisters it.
        getApplication().registerReceiver(connectivityReceiver, intentFilter);
    }

    public AppContext init(Application application, String serverUrl, String mqttUrl, boolean showLog) {
        AppContext.application = application;
        SharedStorage.initStorage(application, 1);
        initThreadPool();
        LitePal.initialize(application);
        // Runs after the application field is stored, because setUrls reads the saved addresses
        // through getApplication().
        setUrls(serverUrl,mqttUrl).initLog("com.dradafen.sdk", showLog);
        // The getInstance results are discarded; these calls only make sure the managers are
        // created during init.
        ResourceManager.getInstance();
        HeartManager.getInstance();
        MqttClientManager.getInstance();
        //注册网络广播监听
        registerConnectivityReceiver();
        return this;
    }

    public AppContext resetMqttInfo2(MqttInfo mqttInfo) {
        // Nothing changes unless both address and port are present; the method still returns this
        // for chaining.
        if (mqttInfo != null && mqttInfo.getAddr() != null && mqttInfo.getPort() != null) {
            StringBuffer sb = new StringBuffer();
            if ("8883".equals(mqttInfo.getPort())) {
                sb.append("ssl://");
            } else {
                sb.append("tcp://");
            }
            sb.append(mqttInfo.getAddr());
            sb.append(":");
            sb.append(mqttInfo.getPort());
            //保存mqtt设置的地址
            mqttServerUrl = sb.toString();
            // Saving the address means the next setUrls uses it instead of the one passed to init,
            // since a saved address takes precedence.
            saveMqttUrl(sb.toString());
            MqttManager.getInstance().setCredentials(mqttInfo);
            LogUtil.d(TAG, "resetMqttInfo() called with: mqttInfo = [" + mqttInfo + "]" + " MQTT_SERVER_URL=" + mqttServerUrl);
        }
        return this;
    }

    public AppContext setServerUrl(String serverUrl) {
        // Writes the static field through the instance. Saving the address makes later setUrls
        // calls pick it over their argument.
        this.serverUrl = serverUrl;
        saveHttpUrl(serverUrl);
        RetrofitManager.getInstance().rebuild();
        return this;
    }

    /**
     * 优先取已经保存的地址，其次取传入的地址，最后取默认地址
     */
    public AppContext setUrls(String serverUrl, String mqttServerUrl) {
        // A saved value of "" counts as none. Only null is replaced by the default, so an empty
        // string passed in is kept as the address. Example: with nothing saved, null gives
        // defaultServerUrl; with a URL saved, that URL is used whatever was passed.
        if (TextUtils.isEmpty(getSavedHttpUrl())) {
            if (serverUrl == null) {
                serverUrl = defaultServerUrl;
            }
        } else {
            serverUrl = getSavedHttpUrl();
        }
        this.serverUrl = serverUrl;
        // Same precedence for MQTT; the value read here is the one stored by saveMqttUrl, which
        // resetMqttInfo2 also calls.
        if (TextUtils.isEmpty(getSavedMqttUrl())) {
            if (mqttServerUrl == null) {
                mqttServerUrl = defaultMqttUrl;
            }
        } else {
            mqttServerUrl = getSavedMqttUrl();
        }
        // Nothing is saved here; only setServerUrl, resetMqttInfo2 and the save methods persist
        // addresses.
        this.mqttServerUrl = mqttServerUrl;
        LogUtil.i(TAG, "当前的SERVER_URL=[" + this.serverUrl + "]" + " MQTT_SERVER_URL=[" + this.mqttServerUrl + "]");
        return this;
    }

    /**
     * logUtile里的打印控制；tag标签搜索开头
     */
    public AppContext initLog(String tag, boolean showLog) {
        LogUtil.initLog(tag, showLog);
        return this;
    }

    public void logout() {
        // Each call starts a new thread, so logout returns before preferences are cleared and
        // connections closed.
        new Thread(new LogoutTask(this)).start();
    }

    /**
     * 保存rid在preferences中
     *
     * @param roomId 房间id
     */
    public void setRoomId(int roomId) {
        SharedStorage.putPreference(getApplication(), "data_user_rid", roomId);
    }

    public void setHomeId(int homeId) {
        SharedStorage.putPreference(getApplication(), "data_user_hid", homeId);
    }

    /***
     * 存储邮箱地址
     * */
    public void setEmail(String email) {
        // Unlike the room, home, user id and token keys, the email and country keys are not
        // removed by LogoutTask.
        SharedStorage.putPreference(getApplication(), "data_user_email", email);
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public ExecutorService getExecutor() {
        return threadPool;
    }

    /**
     * Unregisters the network receiver, stops the heartbeat and MQTT links and the thread pool.
     */
    public void destroy() {
        // The null check and reset let destroy run more than once without unregistering a receiver
        // already removed, which Android rejects with an exception.
        if (connectivityReceiver != null) {
            getApplication().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        HeartManager.getInstance().destroy();
        MqttClientManager.getInstance().destroy();
        if (threadPool != null) {
            // shutdown lets running tasks finish but rejects new ones; a new pool is only created
            // if init runs again.
            threadPool.shutdown();
        }
    }

    public void setUserId(int id) {
        SharedStorage.putPreference(getApplication(), "data_user_uid", id);
    }

    /**
     * 保存countryCode
     */
    public void setCountryCode2(String countryCode) {
        LogUtil.d(TAG, "setCountryCode() called with: countryCode = [" + countryCode + "]");
        SharedStorage.putPreference(getApplication(), "data_user_country", countryCode);
    }

    public String getCountryCode2() {
        LogUtil.d(TAG, "getCountryCode() called code=" + SharedStorage.getPreference(getApplication(), "data_user_country", ""));
        return (String) SharedStorage.getPreference(getApplication(), "data_user_country", "");
    }


    /**
     * 保存http请求地址
     */
    public void saveHttpUrl(String finalServerUrl) {
        SharedStorage.putPreference(getApplication(), "DATA_HTTP_URL", finalServerUrl);
    }

    /**
     * 保存mqtt连接地址
     */
    public void saveMqttUrl(String finalMqttUrl) {
        SharedStorage.putPreference(getApplication(), "DATA_MQTT_URL", finalMqttUrl);
    }


    /**
     * Parses the stored country code as a number. "86" gives 86, while an empty value gives 1. A
     * non-numeric value such as "US" also gives 1 and logs the parse error.
     */
    public int getCountryId() {
        String countryCode = (String) SharedStorage.getPreference(getApplication(), "data_user_country", "");
        try {
            if (TextUtils.isEmpty(countryCode)) {
                return 1;
            }
            return Integer.parseInt(countryCode);
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
            return 1;
        }
    }

    public void setToken(String token) {
        SharedStorage.putPreference(getApplication(), "data_user_token", token);
    }

    public String getDeviceId() {
        return DeviceUtil.getDeviceId(application);
    }

    public int getRoomId() {
        // Returns 0 when nothing was saved, as getHomeId and getUserId do; the cast needs the
        // stored value to be an Integer.
        return (int) SharedStorage.getPreference(getApplication(), "data_user_rid", 0);
    }

    public int getHomeId() {
        return (int) SharedStorage.getPreference(getApplication(), "data_user_hid", 0);
    }

    public String getSavedHttpUrl() {
        return (String) SharedStorage.getPreference(getApplication(), "DATA_HTTP_URL", "");
    }

    public String getSavedMqttUrl() {
        return (String) SharedStorage.getPreference(getApplication(), "DATA_MQTT_URL", "");
    }

    public String getMqttServerUrl() {
        return mqttServerUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Base URL of the cloud API (see setUrls / setServerUrl).
     */
    public String getBaseUrl() {
        return serverUrl;
    }

    /**
     * Region-list server used when SYSdk.setResourceServer was not called: the API server.
     */
    public String getResourceServer() {
        return serverUrl;
    }

    public String getPingUrl() {
        return pingUrl;
    }

    /**
     * Where LAN packets meant for a fixed address (the 255.255.255.255 broadcast, the device AP's 192.168.5.1) go:
     * that address unless a run has pointed it elsewhere (e.g. this machine) with setLanAddress.
     */
    public String getLanAddress(String address) {
        return (String) SharedStorage.getPreference(getApplication(), "DATA_LAN_ADDRESS_" + address, address);
    }

    public void setLanAddress(String address, String target) {
        SharedStorage.putPreference(getApplication(), "DATA_LAN_ADDRESS_" + address, target);
    }

    public void setPingUrl(String pingUrl) {
        // Kept only in memory, unlike the LAN overrides, so a new process starts again from
        // CloudApi.PING_URL.
        this.pingUrl = pingUrl;
    }

    public String getToken() {
        return (String) SharedStorage.getPreference("data_user_token", "");
    }

    public int getUserId() {
        return (int) SharedStorage.getPreference(getApplication(), "data_user_uid", 0);
    }

    public boolean isLoggedIn() {
        // A non-empty token is the only login test. LogoutTask removes the token key, so this
        // turns false once cleanup reaches that step.
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Only the Wi-Fi network is checked, so a device that is online through mobile data still
        // reports false.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }
}

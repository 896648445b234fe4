// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
// There is no cloud here: account, devices and Wi-Fi configuration are those of the in-process
// SimulatedCamera platform; callbacks come back on the main looper.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ezviz.sdk.configwifi.Config;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.openapi.bean.EZUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class EZOpenSDK {

    private static final String TAG = "EZOpenSDK";

    public static final String OAUTH_SUCCESS_ACTION = "com.videogo.action.OAUTH_SUCCESS_ACTION";

    /** No valid access token: not logged in. */
    public static final int ERROR_TOKEN_INVALID = 110018;
    /** The platform has no device with this serial. */
    public static final int ERROR_DEVICE_NOT_EXIST = 120002;
    /** The device is not online. */
    public static final int ERROR_DEVICE_OFFLINE = 120023;
    /** The device is already in this account. */
    public static final int ERROR_DEVICE_ADDED_BY_SELF = 120020;
    /** The device has no storage with this index. */
    public static final int ERROR_NO_STORAGE = 120029;
    /** No camera answered the Wi-Fi configuration in time. */
    public static final int ERROR_CONFIG_WIFI_TIMEOUT = 102003;

    private static final long CONFIG_STEP_DELAY = 1000;

    private static volatile EZOpenSDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private String appKey;
    private String accessToken;
    private String username;
    private int configId;

    public static boolean initLib(Application application, String appKey) {
        EZOpenSDK sdk = getInstance();
        sdk.application = application;
        sdk.appKey = appKey;
        return true;
    }

    public static EZOpenSDK getInstance() {
        if (instance == null) {
            synchronized (EZOpenSDK.class) {
                if (instance == null) {
                    instance = new EZOpenSDK();
                }
            }
        }
        return instance;
    }

    public synchronized EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    public synchronized boolean isLogin() {
        return accessToken != null;
    }

    /**
     * Opens the platform's login page; a successful login is announced with OAUTH_SUCCESS_ACTION.
     */
    public void openLoginPage() {
        if (application == null) {
            Log.w(TAG, "openLoginPage: initLib was not called");
            return;
        }
        Intent intent = new Intent(application, EZLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * The login page signed this account in.
     */
    synchronized void login(String account) {
        accessToken = UUID.randomUUID().toString().replace("-", "");
        username = account;
    }

    public synchronized void logout() {
        accessToken = null;
        username = null;
    }

    private synchronized void checkLogin() throws BaseException {
        if (accessToken == null) {
            throw new BaseException("not logged in", ERROR_TOKEN_INVALID);
        }
    }

    public synchronized EZUserInfo getUserInfo() throws BaseException {
        checkLogin();
        return new EZUserInfo(username);
    }

    /**
     * Whether the camera can be added: no exception when it is online and can be added.
     */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        try {
            checkLogin();
            SimulatedCamera camera = SimulatedCamera.get(deviceSerial);
            if (camera == null) {
                throw new BaseException("device not exist", ERROR_DEVICE_NOT_EXIST);
            }
            if (!camera.isOnline()) {
                throw new BaseException("device offline", ERROR_DEVICE_OFFLINE);
            }
            if (camera.isAdded()) {
                throw new BaseException("device added by self", ERROR_DEVICE_ADDED_BY_SELF);
            }
            return new EZProbeDeviceInfoResult(null);
        } catch (BaseException e) {
            return new EZProbeDeviceInfoResult(e);
        }
    }

    private SimulatedCamera onlineCamera(String deviceSerial) throws BaseException {
        checkLogin();
        SimulatedCamera camera = SimulatedCamera.get(deviceSerial);
        if (camera == null || !camera.isAdded()) {
            throw new BaseException("device not exist", ERROR_DEVICE_NOT_EXIST);
        }
        if (!camera.isOnline()) {
            throw new BaseException("device offline", ERROR_DEVICE_OFFLINE);
        }
        return camera;
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        return Collections.singletonList(onlineCamera(deviceSerial).storageStatus());
    }

    /**
     * Starts formatting the storage with this index (0 is the SD card).
     */
    public boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
        SimulatedCamera camera = onlineCamera(deviceSerial);
        if (partitionIndex != 0) {
            throw new BaseException("no such storage", ERROR_NO_STORAGE);
        }
        camera.startFormat();
        return true;
    }

    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        checkLogin();
        List<EZDeviceInfo> all = new ArrayList<>();
        for (SimulatedCamera camera : SimulatedCamera.all()) {
            if (camera.isAdded()) {
                all.add(camera.toDeviceInfo());
            }
        }
        int from = Math.min(all.size(), pageIndex * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /**
     * Removes the device from the account.
     */
    public boolean deleteDevice(String deviceSerial) throws BaseException {
        checkLogin();
        SimulatedCamera camera = SimulatedCamera.get(deviceSerial);
        if (camera == null || !camera.isAdded()) {
            throw new BaseException("device not exist", ERROR_DEVICE_NOT_EXIST);
        }
        camera.removeFromAccount();
        return true;
    }

    /**
     * Sends the router's SSID and password to the camera; the camera reports joining Wi-Fi and
     * registering on the platform, or onError comes after Config.mTimeoutSecond.
     */
    public synchronized boolean startConfigWifi(Context context, final String deviceSerial, final String ssid, String password,
                                                EZConstants.EZWiFiConfigMode mode,
                                                final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        // This stub ignores the password, mode and context, so a known camera joins whatever
        // password is given. The SDK instead sends the credentials to the camera by the chosen
        // mode.
        final int id = configId;
        final SimulatedCamera camera = SimulatedCamera.get(deviceSerial);
        if (camera == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isConfig(id)) {
                        callback.onError(ERROR_CONFIG_WIFI_TIMEOUT, "config wifi timeout");
                    }
                }
            }, Config.mTimeoutSecond * 1000L);
            return true;
        }
        final EZConstants.EZWifiConfigStatus[] steps = EZConstants.EZWifiConfigStatus.values();
        for (int i = 0; i < steps.length; i++) {
            final EZConstants.EZWifiConfigStatus step = steps[i];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isConfig(id)) {
                        return;
                    }
                    if (step == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                        camera.ssid = ssid;
                        camera.setOnline(true);
                    }
                    callback.onStartConfigWifiCallback(deviceSerial, step);
                }
            }, CONFIG_STEP_DELAY * (i + 1));
        }
        return true;
    }

    private synchronized boolean isConfig(int id) {
        return id == configId;
    }

    public synchronized void stopConfigWiFi() {
        configId++;
    }
}

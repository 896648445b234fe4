package com.dradafen.iot.view.addDevice.config;

import com.dradafen.smart.common.LogUtil;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

import java.lang.ref.WeakReference;

/**
 * Sound-wave Wi-Fi pairing of a camera, run beside the SDK's smart config on the camera config
 * screen: the camera platform SDK plays the router's SSID and password as sound; its progress
 * arrives on the screen's own EZStartConfigWifiCallback, so both ways drive the same steps.
 */
public class SYEZWiFiConfig {
    private static final String TAG = "SYEZWiFiConfig";

    private final WeakReference<AddCameraDeviceConfigActivity> mActivity;
    private String mSerial;
    private String mSsid;
    private String mPassword;
    private boolean isRunning;

    private SYEZWiFiConfig(AddCameraDeviceConfigActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static SYEZWiFiConfig getInstance(AddCameraDeviceConfigActivity activity) {
        // Each call makes a new object, and isRunning is per object, so stop must go to the same
        // one that was started.
        return new SYEZWiFiConfig(activity);
    }

    public void setParams(String serial, String ssid, String password) {
        mSerial = serial;
        mSsid = ssid;
        mPassword = password;
    }

    public void startSoundWaveConfig() {
        AddCameraDeviceConfigActivity activity = mActivity.get();
        // If the screen is gone nothing starts and isRunning stays false.
        if (activity == null) return;
        // The password is left out of the log.
        LogUtil.d(TAG, "startSoundWaveConfig() called serial=" + mSerial + " ssid=" + mSsid);
        isRunning = true;
        EZOpenSDK.getInstance().startConfigWifi(activity, mSerial, mSsid, mPassword,
                EZConstants.EZWiFiConfigMode.EZWiFiConfigWave, activity.ezStartConfigWifiCallback);
    }

    public void stopSoundWaveConfig() {
        // Stop does nothing unless a start got as far as the SDK call.
        if (!isRunning) return;
        isRunning = false;
        LogUtil.d(TAG, "stopSoundWaveConfig() called");
        EZOpenSDK.getInstance().stopConfigWiFi();
    }
}

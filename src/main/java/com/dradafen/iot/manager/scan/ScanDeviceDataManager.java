/*
 * Process-wide singleton that records, for each device id, the time it was last marked successful.
 * isValidDevice treats an id as invalid only within 15000 ms of that mark, and any id never added
 * or already removed counts as valid. Calling addSuccessDevice again restarts the window.
 */
package com.dradafen.iot.manager.scan;

import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ScanDeviceDataManager {
    private static final String TAG = "ScanDeviceDataManager";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ScanDeviceDataManager instance;
    private Map<String,Long> dataMap = new HashMap<>();

    private ScanDeviceDataManager() {

    }

    public static ScanDeviceDataManager getInstance() {
        if (instance == null) {
            synchronized (ScanDeviceDataManager.class) {
                if (instance == null) {
                    instance = new ScanDeviceDataManager();
                }
            }
        }
        return instance;
    }

    public void addSuccessDevice(String deviceId) {
        if (dataMap != null) {
            // put overwrites any earlier entry, so the window is measured from the latest success.
            dataMap.put(deviceId, System.currentTimeMillis());
            LogUtil.d(TAG, "addSuccessDevice() called with: deviceId = [" + deviceId+ "]");
        }
    }

    public void removeDevice(String deviceId) {
        if (dataMap != null) {
            dataMap.remove(deviceId);
            LogUtil.d(TAG, "removeDevice() called with: deviceId = [" + deviceId + "]");
        }
    }

    public boolean isValidDevice(String deviceId) {
        if (dataMap != null) {
            Long aLong = dataMap.get(deviceId);
            if (aLong == null) {
                return true;
            }
            // If an id is added at time t, a check at t+10000 returns false and a check at t+15001
            // returns true; exactly 15000 ms still returns false because the test is strictly
            // greater. Expired entries stay in the map until removeDevice is called.
            if (System.currentTimeMillis() - aLong > 15000) {
                return true;
            } else {  LogUtil.d(TAG, "刚被配过的设备 ： isValidDevice() called with: deviceId = [" + deviceId + "]");
                return false;}
        }
        return true;
    }
}

/*
 * Watches connectivity broadcasts and posts EventMqttStateAndNetwork(80003) on the EventBus when
 * the network is lost or replaced by a different one. onReceive reads the active NetworkInfo and
 * hands it to checkConnInfo, which asks isNetworkChange whether it differs from the last network
 * seen. The comparison state lives in static fields, so every instance of the receiver shares it
 * and it persists between broadcasts.
 */
package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.event.EventMqttStateAndNetwork;

import org.greenrobot.eventbus.EventBus;

public class ConnectionReceiver extends BroadcastReceiver {
    public static String TAG = "GoodTime.ConnectionReceiver";

    /**
     * Last network that counted as a change. Both caches are cleared when the network drops, so
     * the next connection always counts as new.
     */
    public static NetworkInfo lastActiveNetworkInfo = null;
    public static WifiInfo lastWifiInfo = null;
    /**
     * Starts true, so the first broadcast reporting a non-connected network still posts the event.
     */
    public static boolean lastConnected = true;

    /**
     * Every exception ends in the outer catch. A failed getActiveNetworkInfo leaves info null,
     * which checkConnInfo treats the same as having no network.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (context == null || intent == null) {
                LogUtil.w(TAG, "oiinReceive() called context == null || intent == null");
                return;
            }
            String action = intent.getAction();
            LogUtil.v(TAG, "oiinReceive() called with: action = [" + action + "]" + " lastConnected=[" + lastConnected + "]");
            if (TextUtils.isEmpty(action)) {
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            try {
                info = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                LogUtil.i(TAG, "getActiveNetworkInfo failed.");
            }
            checkConnInfo(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No active network posts on every call and clears both caches but leaves lastConnected alone.
     * A non-connected network posts only on the first broadcast after a connected one. A connected
     * network posts only when isNetworkChange reports a difference. Trace: on Wi-Fi A, a drop
     * clears the caches and posts; back on A, lastWifiInfo is null, so isNetworkChange returns
     * true and the event posts again.
     */
    public void checkConnInfo(Context context, NetworkInfo info) {
        if (info == null) {
            lastActiveNetworkInfo = null;
            lastWifiInfo = null;
            EventBus.getDefault().post(new EventMqttStateAndNetwork(80003));
        } else if (info.getDetailedState() != NetworkInfo.DetailedState.CONNECTED) {
            if (lastConnected) {
                lastActiveNetworkInfo = null;
                lastWifiInfo = null;
                EventBus.getDefault().post(new EventMqttStateAndNetwork(80003));
            }
            lastConnected = false;
        } else {
            if (isNetworkChange(context, info)) {
                EventBus.getDefault().post(new EventMqttStateAndNetwork(80003));
            }
            lastConnected = true;
        }
    }


    /**
     * Returns false only when the new network matches the cached one, and then leaves the caches
     * untouched. Any other outcome stores the new info and returns true, so the first call always
     * counts as a change.
     */
    public boolean isNetworkChange(Context context, NetworkInfo newNetworkInfo) {
        //判断网络类型是否为Wifi
        boolean isWifi = newNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        if (isWifi) {
            //获取当前Wifi信息对象
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();
            //判断是否第一次初始化Wifi信息
            if (wifiInfo != null && lastWifiInfo != null) {
                //如果两个Wifi的BSSID/SSID/NetworkID都相同，则不认为是网络改变
                if (lastWifiInfo.getBSSID().equals(wifiInfo.getBSSID()) && lastWifiInfo.getSSID().equals(wifiInfo.getSSID()) && lastWifiInfo.getNetworkId() == wifiInfo.getNetworkId()) {
                    Log.w(TAG, "Same Wifi, do not NetworkChanged");
                    return false;
                }
            }
            // Stored even when wifiInfo is null. The next Wi-Fi comparison is then skipped and
            // reports a change.
            lastWifiInfo = wifiInfo;
        } else {
            //判断是否第一次初始化网络信息
            if (lastActiveNetworkInfo != null) {
                //如果ExtraInfo/SubType/Type都相同，则不认为是网络改变
                if (!(lastActiveNetworkInfo.getExtraInfo() == null) && !(newNetworkInfo.getExtraInfo() == null) && lastActiveNetworkInfo.getExtraInfo().equals(newNetworkInfo.getExtraInfo()) && lastActiveNetworkInfo.getSubtype() == newNetworkInfo.getSubtype() && lastActiveNetworkInfo.getType() == newNetworkInfo.getType()) {
                    return false;
                } else if (lastActiveNetworkInfo.getExtraInfo() == null && newNetworkInfo.getExtraInfo() == null) {
                    if (lastActiveNetworkInfo.getSubtype() == newNetworkInfo.getSubtype() && lastActiveNetworkInfo.getType() == newNetworkInfo.getType()) {
                        Log.w(TAG, "Same Network, do not NetworkChanged");
                        return false;
                    }
                }
            }
            // Clearing the Wi-Fi cache here means a later return to Wi-Fi is always reported, even
            // to the same access point.
            lastWifiInfo = null;
        }
        lastActiveNetworkInfo = newNetworkInfo;
        return true;
    }

}

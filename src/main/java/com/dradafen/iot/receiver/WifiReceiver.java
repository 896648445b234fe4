/*
 * Turns Wi-Fi broadcasts into EventBus messages built by EventMsgObjFactory. Code 22018 is posted
 * when Wi-Fi becomes enabled or disabled, and code 100 when the Wi-Fi network reports a connected
 * state. Scan results and intermediate states are received but ignored.
 */
package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.common.EventMsgObjFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Wifi 监听
 */
public class WifiReceiver extends BroadcastReceiver {
    private static final String TAG = "WifiReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                handlerWifiState(intent);
                break;
            case  WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                break;
            // Posts 100 whenever the network info says connected, whether or not the Wi-Fi info
            // extra is present; that extra is only logged.
            case WifiManager.NETWORK_STATE_CHANGED_ACTION://网络状态变化
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                LogUtil.e(TAG, "networkInfo " + (networkInfo == null) + " networkInfo.isConnected()=" + ((networkInfo != null) ? networkInfo.isConnected() : "false"));
                if (networkInfo != null && networkInfo.isConnected()) {//网络连接状态才去继续判断
                    WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    LogUtil.e(TAG, "wifiInfo " + (wifiInfo == null) );
                    if(wifiInfo!=null) {
                        LogUtil.v(TAG, "onReceive() called with: action = [" + action + "], wifiInfo = [" + wifiInfo.toString() + "]");
                    }
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(100));
                }
                break;

        }

    }

    private void handlerWifiState(Intent intent) {
        // A missing extra defaults to 0, the value of WifiManager.WIFI_STATE_DISABLING, so it
        // lands in a branch that does nothing.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        LogUtil.i(TAG, "handlerWifiState() called with: wifiState = [" + wifiState + "]");
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
                break;
            // Disabled and enabled post the same code, so a listener cannot tell them apart from
            // the code alone.
            case WifiManager.WIFI_STATE_DISABLED:
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22018));
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22018));
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                break;

        }
    }

}

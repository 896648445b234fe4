/*
 * Checks in two ways whether the active network is connected: one calls isConnected, treats any
 * exception as not connected and logs the result; the other compares the active network's state to
 * CONNECTED after null checks on the manager and the info.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatusUtil2 {

    public static boolean isActiveNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isConnected =false;
        try {
            isConnected = info.isConnected(); // getActiveNetworkInfo() may be null
        } catch (Exception e) {

        }
        LogUtil.d("MicroMsg.NetStatusUtil", "app Network isConnected() = [" + isConnected + "]");
        return isConnected;
    }

    public static boolean isNetworkStateConnected(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();  /*获取活跃的网络连接信息*/
        if (info == null)
            return  false;
        // Any state other than CONNECTED, including CONNECTING, gives false.
        return info.getState() == NetworkInfo.State.CONNECTED;
    }
}

/*
 * Wraps the system WifiManager in a single shared instance that reports Wi-Fi state, frequency
 * band, BSSID, SSID and IP address, with a static check that the active network is Wi-Fi. The
 * instance is built from the context passed on the first getInstance call, and later contexts are
 * ignored.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WiFiUtil {

    private static WiFiUtil instance = null;// 与应用程序的生命周期一致

    private WifiManager wifiManager;

    private WifiInfo wifiInfo;

    /**
     * Maps Wi-Fi cipher kinds to the codes 0 to 3, readable through getValue.
     */
    public enum Data {
        WIFI_CIPHER_NOPASS(0), WIFI_CIPHER_WEP(1), WIFI_CIPHER_WPA(2), WIFI_CIPHER_WPA2(3);

        private final int value;

        private Data(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    private WiFiUtil(Context context) {
        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // The cached connection info is read once here; getBssid and getSsid
        // refresh it.
        this.wifiInfo = this.wifiManager.getConnectionInfo();
    }

    public static WiFiUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (WiFiUtil.class) {
                instance = new WiFiUtil(context);
            }
        }
        return instance;
    }

    private static String intToIp(int paramInt) {
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "."
                + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
    }

    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Only the network type is checked, not whether it is connected; exceptions, such as
            // one from a null manager, give false.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getWifiState() {
        return this.wifiManager.getWifiState();
    }

    public boolean isWifiEnabled() {
        return getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    public boolean checkStateCanUse() {
        // The manager null check runs first, so a missing manager gives false before any state is
        // read.
        return wifiManager != null && isWifiEnabled();
    }

    public boolean is5GHZWifi() {
        wifiInfo = this.wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        int frequency = wifiInfo.getFrequency();
        // Frequency is in MHz; 5180 counts as 5 GHz, while 2437 and 4900 itself do not.
        return frequency > 4900 && frequency < 5900;
    }

    public String getBssid() {
        wifiInfo = this.wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            // Returns the text "NULL", not null, when no connection info is available.
            return "NULL";
        }
        return wifiInfo.getBSSID();
    }

    public String getIpAddress2() {
        return intToIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    public String getSsid() {
        wifiInfo = this.wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "NULL";
        }
        return wifiInfo.getSSID();
    }

}

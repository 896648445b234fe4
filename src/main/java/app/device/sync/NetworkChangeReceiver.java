/*
 * Listens for Wi-Fi broadcasts and links them to the connection managers. When the Wi-Fi state
 * extra is 1, it clears TcpManager data and tells listeners the device list changed. When the
 * network state broadcast reports a connected NetworkInfo, it logs the WifiInfo and asks the
 * shared HeartManager to start scanning. Scan-result broadcasts are matched but do nothing.
 */
package app.device.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.tcp.TcpManager;

class NetworkChangeReceiver extends BroadcastReceiver {
    final HeartManager heartManager;

    NetworkChangeReceiver(HeartManager heartManager) {
        this.heartManager = heartManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        int i = -1;
        // Chooses a case by the action string's hash and confirms with equals, since different
        // strings can share a hash; i stays -1 for any other action.
        switch (action.hashCode()) {
            case -1875733435:
                if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                    i = 0;
                }
                break;
            case -343630553:
                if (action.equals("android.net.wifi.STATE_CHANGE")) {
                    i = 2;
                }
                break;
            case 1878357501:
                if (action.equals("android.net.wifi.SCAN_RESULTS")) {
                    i = 1;
                }
                break;
        }
        switch (i) {
            case 0:
                // A missing extra reads as 0, which takes no action.
                int wifiState = intent.getIntExtra("wifi_state", 0);
                if (wifiState == 1) {
                    TcpManager.getInstance().cleanTcpData();
                    ListenerManager.getInstance().onDeviceListStatusChanged();
                }
                break;

            case 2:
                // Both log lines tolerate a null NetworkInfo, and the scan starts only when it is
                // present and connected.
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                LogUtil.e("HeartManager", new StringBuilder().append("networkInfo ").append(networkInfo == null).append(" networkInfo.isConnected()=").append(networkInfo != null ? Boolean.valueOf(networkInfo.isConnected()) : "false").toString());
                if (networkInfo != null && networkInfo.isConnected()) {
                    WifiInfo wifiInfo = (WifiInfo) intent.getParcelableExtra("wifiInfo");
                    LogUtil.e("HeartManager", new StringBuilder().append("wifiInfo ").append(wifiInfo == null).toString());
                    if (wifiInfo != null) {
                        LogUtil.v("HeartManager", "onReceive() called with: action = [" + action + "], wifiInfo = [" + wifiInfo.toString() + "]");
                    }
                    // Called for every connected state broadcast, so repeated broadcasts can start
                    // the scan more than once.
                    heartManager.startScan();
                }
                break;
        }
    }
}

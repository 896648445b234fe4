// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
package com.videogo.openapi;

public class EZConstants {

    public enum EZWiFiConfigMode {
        EZWiFiConfigSmart,
        EZWiFiConfigWave
    }

    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTING,
        DEVICE_WIFI_CONNECTED,
        DEVICE_PLATFORM_REGISTED
    }
}

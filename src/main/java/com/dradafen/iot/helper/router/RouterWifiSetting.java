/*
 * Collects router Wi-Fi options for the 2.4G and 5G bands plus a merge flag into the string map
 * that RouterCmd.setWifiSetting sends. Each setter writes one key and returns this for chaining,
 * and getters read the same keys back. Only keys that were set are in the map, so a partly filled
 * setting sends just those fields.
 */
package com.dradafen.iot.helper.router;

public class RouterWifiSetting extends BaseParameter {

    private static final String ROUTER_WIFI_MERGE = "mergeWifi";
    private static final String ROUTER_WIFI_ENABLE_24G = "r24gEnable";
    private static final String ROUTER_WIFI_NAME_24G = "r24gSsid";
    private static final String ROUTER_WIFI_PWD_24G = "r24gPwd";
    private static final String ROUTER_WIFI_ENABLE_5G = "r5gEnable";
    private static final String ROUTER_WIFI_NAME_5G = "r5gSsid";
    private static final String ROUTER_WIFI_PWD_5G = "r5gPwd";

    public RouterWifiSetting() {
        super();
    }

    /**
     * setMergeWifi(true) puts "mergeWifi" = "1" in the map; false puts "0".
     */
    public RouterWifiSetting setMergeWifi(boolean enable) {
        set(ROUTER_WIFI_MERGE, enable);
        return this;
    }

    public RouterWifiSetting setWifiEnable24g(boolean enable) {
        set(ROUTER_WIFI_ENABLE_24G, enable);
        return this;
    }

    public RouterWifiSetting setWifiEnable5g(boolean enable) {
        set(ROUTER_WIFI_ENABLE_5G, enable);
        return this;
    }

    public RouterWifiSetting setWifiName24g(String name) {
        set(ROUTER_WIFI_NAME_24G, name);
        return this;
    }

    public RouterWifiSetting setWifiName5g(String name) {
        set(ROUTER_WIFI_NAME_5G, name);
        return this;
    }

    public RouterWifiSetting setWifiPwd24g(String pwd) {
        set(ROUTER_WIFI_PWD_24G, pwd);
        return this;
    }

    public RouterWifiSetting setWifiPwd5g(String pwd) {
        set(ROUTER_WIFI_PWD_5G, pwd);
        return this;
    }

    /**
     * An unset flag reads false, the same as an explicit "0".
     */
    public boolean getMergeWifi() {
        return getBool(ROUTER_WIFI_MERGE, false);
    }

    public boolean getWifiEnable24g() {
        return getBool(ROUTER_WIFI_ENABLE_24G, false);
    }

    public boolean getWifiEnable5g() {
        return getBool(ROUTER_WIFI_ENABLE_5G, false);
    }

    public String getWifiName24g() {
        return getString(ROUTER_WIFI_NAME_24G);
    }

    public String getWifiName5g() {
        return getString(ROUTER_WIFI_NAME_5G);
    }

    /**
     * Passwords are returned exactly as stored, or null when never set.
     */
    public String getWifiPwd24g() {
        return getString(ROUTER_WIFI_PWD_24G);
    }

    public String getWifiPwd5g() {
        return getString(ROUTER_WIFI_PWD_5G);
    }
}

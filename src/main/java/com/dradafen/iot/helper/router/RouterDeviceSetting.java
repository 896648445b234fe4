/*
 * Holds per-device router settings as a string map that RouterCmd.setDeviceSetting sends as the
 * command parameters. Setters exist only for name, MAC, blacklist, the rate-limit flag, the two
 * limit values and the child flag, each returning this for chaining. Getters also read type,
 * rates, online, access type and IP, which none of these setters write, so those values appear
 * only if the map is filled through getParams or a subclass.
 */
package com.dradafen.iot.helper.router;

public class RouterDeviceSetting extends BaseParameter {

    private static final String ROUTER_DEVICE_NAME = "devName";
    private static final String ROUTER_DEVICE_MAC = "devMac";
    private static final String ROUTER_DEVICE_TYPE = "devType";
    private static final String ROUTER_DEVICE_DSRATE = "dsrate";
    private static final String ROUTER_DEVICE_USRATE = "usrate";
    private static final String ROUTER_DEVICE_ONLINE = "online";
    private static final String ROUTER_DEVICE_BLACKLIST = "blacklist";
    private static final String ROUTER_DEVICE_ACCESS_TYPE = "accessType";
    private static final String ROUTER_DEVICE_IP = "ip";
    private static final String ROUTER_DEVICE_RATE_LIMIT_ENABLE = "rateLimitEnable";
    private static final String ROUTER_DEVICE_LIMIT_DSRATE = "dsrateLimit";
    private static final String ROUTER_DEVICE_LIMIT_USRATE = "usrateLimit";
    private static final String ROUTER_DEVICE_CHILD_ENABLE = "childEnable";

    public RouterDeviceSetting() {
        super();
    }

    public RouterDeviceSetting setDeviceName(String name) {
        set(ROUTER_DEVICE_NAME, name);
        return this;
    }

    public RouterDeviceSetting setDeviceMac(String mac) {
        set(ROUTER_DEVICE_MAC, mac);
        return this;
    }

    /**
     * Stored as "1" or "0"; getDeviceBlacklist reads back true only for "1".
     */
    public RouterDeviceSetting setDeviceBlacklist(boolean blacklist) {
        set(ROUTER_DEVICE_BLACKLIST, blacklist);
        return this;
    }

    public RouterDeviceSetting setDeviceRateLimit(boolean rateLimit) {
        set(ROUTER_DEVICE_RATE_LIMIT_ENABLE, rateLimit);
        return this;
    }

    /**
     * setDeviceLimitDsrate(512) stores the text "512" under dsrateLimit, and getDeviceLimitDsrate
     * parses it back to 512.
     */
    public RouterDeviceSetting setDeviceLimitDsrate(int limitDsrate) {
        set(ROUTER_DEVICE_LIMIT_DSRATE, limitDsrate);
        return this;
    }

    public RouterDeviceSetting setDeviceLimitUsrate(int limitUsrate) {
        set(ROUTER_DEVICE_LIMIT_USRATE, limitUsrate);
        return this;
    }

    public RouterDeviceSetting setDeviceChildEnable(boolean childEnable) {
        set(ROUTER_DEVICE_CHILD_ENABLE, childEnable);
        return this;
    }

    public String getDeviceName() {
        return getString(ROUTER_DEVICE_NAME);
    }

    public String getDeviceMac() {
        return getString(ROUTER_DEVICE_MAC);
    }

    public int getDeviceType() {
        return getInt(ROUTER_DEVICE_TYPE, 0);
    }

    /**
     * Returns 0 when the key is absent or empty, so an unset rate cannot be told apart from a rate
     * of 0.
     */
    public int getDeviceDsrate() {
        return getInt(ROUTER_DEVICE_DSRATE, 0);
    }

    public int getDeviceUsrate() {
        return getInt(ROUTER_DEVICE_USRATE, 0);
    }

    /**
     * Online is read as an int rather than a boolean, so any stored number is returned as-is, with
     * 0 when absent.
     */
    public int getDeviceOnline() {
        return getInt(ROUTER_DEVICE_ONLINE, 0);
    }

    public boolean getDeviceBlacklist() {
        return getBool(ROUTER_DEVICE_BLACKLIST, false);
    }

    public int getDeviceAccessType() {
        return getInt(ROUTER_DEVICE_ACCESS_TYPE, 0);
    }

    /**
     * Returns null when the IP is absent, since string getters take no default.
     */
    public String getDeviceIp() {
        return getString(ROUTER_DEVICE_IP);
    }

    public boolean getDeviceRateLimit() {
        return getBool(ROUTER_DEVICE_RATE_LIMIT_ENABLE, false);
    }

    public int getDeviceLimitDsrate() {
        return getInt(ROUTER_DEVICE_LIMIT_DSRATE, 0);
    }

    public int getDeviceLimitUsrate() {
        return getInt(ROUTER_DEVICE_LIMIT_USRATE, 0);
    }

    public boolean getDeviceChildEnable() {
        return getBool(ROUTER_DEVICE_CHILD_ENABLE, false);
    }

}

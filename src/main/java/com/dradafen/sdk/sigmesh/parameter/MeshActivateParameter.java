/*
 * Chainable activation settings stored in the base map, each read back with a default: the cloud
 * and local flags are false, the retry maximum is 1 and the timeout is 60 * 1000 = 60000.
 */
package com.dradafen.sdk.sigmesh.parameter;

public class MeshActivateParameter extends BaseParameter {

    private final static String ACTIVATE_TIMEOUT = "ACTIVATE_TIMEOUT";

    /**
     * Its key string is RETRY_MAX, without the ACTIVATE_ prefix that the other keys carry.
     */
    private final static String ACTIVATE_RETRY_MAX = "RETRY_MAX";

    private final static String ACTIVATE_CLOUD_ENABLE = "ACTIVATE_CLOUD_ENABLE";

    private final static String ACTIVATE_LOCAL_DEVICE_ENABLE = "ACTIVATE_LOCAL_DEVICE_ENABLE";

    private final static String ACTIVATE_CPS_DATA = "ACTIVATE_CPS_DATA";

    public boolean getActivateCloudEnable() {
        return getBool(ACTIVATE_CLOUD_ENABLE, false);
    }

    public byte[] getActivateCpsData() {
        return getByteArray(ACTIVATE_CPS_DATA);
    }

    public boolean getActivateLocalDeviceEnable() {
        return getBool(ACTIVATE_LOCAL_DEVICE_ENABLE, false);
    }

    public int getActivateRetryMax() {
        return getInt(ACTIVATE_RETRY_MAX, 1);
    }

    public long getActivateTimeout() {
        return getLong(ACTIVATE_TIMEOUT, 60 * 1000);
    }

    public MeshActivateParameter setActivateCloudEnable(boolean enable) {
        set(ACTIVATE_CLOUD_ENABLE, enable);
        return this;
    }

    /**
     * Stores under the same key that getActivateCpsData reads, so the fast-bind data and the CPS
     * data are one setting.
     */
    public MeshActivateParameter setActivateFastBind(byte[] cpsData) {
        set(ACTIVATE_CPS_DATA, cpsData);
        return this;
    }

    public MeshActivateParameter setActivateLocalDeviceEnable(boolean enable) {
        set(ACTIVATE_LOCAL_DEVICE_ENABLE, enable);
        return this;
    }

    public MeshActivateParameter setActivateRetryMax(int retryTimes) {
        set(ACTIVATE_RETRY_MAX, retryTimes);
        return this;
    }

    /**
     * The long parameter matters: the value boxes to Long, which getLong can cast, while an
     * Integer stored here would fail on read.
     */
    public MeshActivateParameter setActivateTimeout(long expiration) {
        set(ACTIVATE_TIMEOUT, expiration);
        return this;
    }

}

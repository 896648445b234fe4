/*
 * Mutable holder of three int fields for one device, exposed only through plain getters and
 * setters with no validation or derived values.
 */
package com.dradafen.smart.bean.result;

public class LampUseModel {
    /**
     * Stays 0 until setDeviceId runs, since int fields default to zero.
     */
    private int deviceId;
    private int useNum;
    private int useTime;

    public int getDeviceId() {
        return deviceId;
    }

    public int getUseNum() {
        return useNum;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }
}

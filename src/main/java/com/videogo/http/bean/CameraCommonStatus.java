package com.videogo.http.bean;

/**
 * "data" of the camera open platform's switch status answers (indicator light, full-day
 * recording, motion tracking): enable is 1 when the switch is on, 0 when off.
 */
public class CameraCommonStatus {
    private String deviceSerial;
    private int channelNo;
    /**
     * An int, not a boolean: test for 1. If the answer never sets it, it stays 0 and reads as off.
     */
    private int enable;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "CameraCommonStatus{" +
                "deviceSerial='" + deviceSerial + '\'' +
                ", channelNo=" + channelNo +
                ", enable=" + enable +
                '}';
    }
}

/*
 * Pairs a device pid with optional mesh DeviceInfo; roomName and roomIcon are public fields that
 * callers set.
 */
package com.dradafen.iot.data.bean;

import com.telink.sig.mesh.model.DeviceInfo;

public class DeviceBean {

    public String devicePid;
    public String roomName;
    public int roomIcon;

    public DeviceInfo deviceInfo;


    public DeviceBean(String devicePid) {
        this.devicePid = devicePid;
    }

    public DeviceBean(String devicePid, DeviceInfo deviceInfo) {
        this.devicePid = devicePid;
        this.deviceInfo = deviceInfo;
    }
}

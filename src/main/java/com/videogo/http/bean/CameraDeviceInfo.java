package com.videogo.http.bean;

/**
 * "data" of the camera open platform's device info answer (CameraRetrofitService.getDeviceInfo):
 * the serial and model shown on the camera info screen.
 */
public class CameraDeviceInfo {
    /**
     * Every field stays null until set, and toString prints "null"; code showing serial or model
     * must handle null.
     */
    private String deviceSerial;
    private String deviceName;
    private String model;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "CameraDeviceInfo{" +
                "deviceSerial='" + deviceSerial + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}

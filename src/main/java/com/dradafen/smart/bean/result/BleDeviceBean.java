package com.dradafen.smart.bean.result;

/**
 * The type Ble device bean.
 */
public class BleDeviceBean {
    /**
     * A fresh instance has deviceId 0 and null strings until the setters run.
     */
    private int deviceId;
    private String deviceAddress;
    private String deviceName;
    private String deviceIcon;

    /**
     * 获取 deviceAddress
     *
     * @return the device address
     */
    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * 获取 deviceIcon
     *
     * @return the device icon
     */
    public String getDeviceIcon() {
        return deviceIcon;
    }

    /**
     * 获取 deviceId
     *
     * @return the device id
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 获取 deviceName
     *
     * @return the device name
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 设置 deviceAddress
     *
     * @param deviceAddress the device address
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * 设置 deviceIcon
     *
     * @param deviceIcon the device icon
     */
    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    /**
     * 设置 deviceId
     *
     * @param deviceId the device id
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置 deviceName
     *
     * @param deviceName the device name
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Quotes the string fields, so a null field prints as 'null' inside quotes, the same as the
     * text "null" would.
     */
    @Override
    public String toString() {
        return "BleDeviceBean{" +
                "deviceId=" + deviceId +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                '}';
    }
}

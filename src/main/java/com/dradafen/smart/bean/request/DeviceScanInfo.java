/*
 * Describes one device found by a scan and turns it into a request entry. One constructor takes
 * the scan reply (id, version, product, MAC, user id, attribute); the other takes an id, a
 * main-device id, the product and the MAC. isConfigDevice reads userId to decide whether the
 * device is already set up. toDeviceDTOSBean copies the fields that an AddDeviceDTOListBean needs.
 */
package com.dradafen.smart.bean.request;

import java.io.Serializable;

/**
 * Description :   扫描到的设备
 */
public class DeviceScanInfo implements Cloneable, Serializable {

    /**
     * These fields have package access, so classes in this package can read and write them without
     * going through the setters.
     */
    String deviceId;
    String deviceName;
    String deviceIp;
    String deviceVersion;
    String deviceProduct;
    String deviceMac;
    String userId;
    int mainDeviceId;
    int changeMqttInfo;
    int attribute;


    /**
     * Leaves deviceName, deviceIp, mainDeviceId and changeMqttInfo unset, so mainDeviceId is 0 and
     * deviceName is null unless they are set later.
     */
    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac, String userId, int attribute) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
        this.attribute = attribute;
    }


    /**
     * Leaves deviceVersion, deviceName, userId and attribute unset, so isConfigDevice returns
     * false for an object built here until setUserId is called.
     */
    public DeviceScanInfo(String deviceId, int mainDeviceId, String deviceProduct, String deviceMac) {
        this.mainDeviceId = mainDeviceId;
        this.deviceId = deviceId;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public int getChangeMqttInfo() {
        return changeMqttInfo;
    }

    public void setChangeMqttInfo(int changeMqttInfo) {
        this.changeMqttInfo = changeMqttInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }


    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isConfigDevice() {   //是否已配网
        // userId is trimmed before the comparison, so " 0 " counts as not configured while "17"
        // counts as configured; the null check comes first, so trim() never runs on null.
        return getUserId() != null && !"0".equals(getUserId().trim());
    }

    /**
     * deviceId, deviceIp, userId, attribute and changeMqttInfo are not carried over; deviceName is
     * null here unless setDeviceName was called, since neither constructor sets it.
     */
    public DeviceAdd.AddDeviceDTOListBean toDeviceDTOSBean() {
        DeviceAdd.AddDeviceDTOListBean addDeviceDTOsBean = new DeviceAdd.AddDeviceDTOListBean();
        addDeviceDTOsBean.setName(deviceName);  // 设备名
        addDeviceDTOsBean.setDeviceAddress(deviceMac);
        addDeviceDTOsBean.setDeviceVersion(deviceVersion);
        addDeviceDTOsBean.setPid(deviceProduct);
        // Always 0 for a freshly converted entry, whatever the scan reported.
        addDeviceDTOsBean.setLocaDid(0);
        addDeviceDTOsBean.setMainDeviceId(mainDeviceId);
        return addDeviceDTOsBean;
    }

    @Override
    public String toString() {
        // Includes every field; a null String appears as the text null inside its quotes.
        return "DeviceScanInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceProduct='" + deviceProduct + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", userId='" + userId + '\'' +
                ", mainDeviceId=" + mainDeviceId +
                ", changeMqttInfo=" + changeMqttInfo +
                ", attribute=" + attribute +
                '}';
    }
}

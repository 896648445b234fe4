/*
 * Describes one device found during a scan and turns it into an add-device request entry. Each of
 * the four constructors fills a different subset of fields, and anything not passed stays null or
 * 0. Setters fill the rest, including deviceName and deviceIp, which no constructor sets.
 * toDeviceDTOSBean then copies name, MAC, version, product and mainDeviceId into a new
 * DeviceAdd.AddDeviceDTOListBean.
 */
package com.dradafen.iot.data.result;

import com.dradafen.smart.bean.request.DeviceAdd;

import java.io.Serializable;

public class DeviceScanInfo implements Cloneable, Serializable {

    /**
     * Fields are package-private, so code in this package can read and write them directly,
     * bypassing the setters.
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
     * Only constructor that sets attribute; with the other three it stays 0.
     */
    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac, String userId, int attribute) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
        this.attribute = attribute;
    }

    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac, String userId) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
    }

    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }

    /**
     * Differs from the four-String form only by its int second argument, which is why the
     * overloads do not clash. deviceVersion stays null here, so toDeviceDTOSBean passes a null
     * version unless setDeviceVersion is called.
     */
    public DeviceScanInfo(String deviceId, int mainDeviceId, String deviceProduct, String deviceMac) {
        this.mainDeviceId = mainDeviceId;
        this.deviceId = deviceId;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }

    /**
     * Builds a fresh request bean on each call; deviceId, deviceIp, userId, changeMqttInfo and
     * attribute are not copied into it.
     */
    public DeviceAdd.AddDeviceDTOListBean toDeviceDTOSBean() {
        DeviceAdd.AddDeviceDTOListBean mDevice = new DeviceAdd.AddDeviceDTOListBean();

        // deviceName is null here unless setDeviceName was called, since no constructor takes a
        // name.
        mDevice.setName(deviceName);
        // The MAC string is what fills the request's device address.
        mDevice.setDeviceAddress(deviceMac);

        mDevice.setDeviceVersion(deviceVersion);
        mDevice.setPid(deviceProduct);
        // Sent as 0 on every call, whatever the scanned data holds.
        mDevice.setLocaDid(0);
        mDevice.setMainDeviceId(mainDeviceId);
        return mDevice;
    }



    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {

        this.deviceMac = deviceMac;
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

    public int getChangeMqttInfo() {
        return changeMqttInfo;
    }

    public void setChangeMqttInfo(int changeMqttInfo) {
        this.changeMqttInfo = changeMqttInfo;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    /**
     * Prints deviceId under the label modelId, which matters when matching log lines to fields.
     */
    @Override
    public String toString() {
        return "DeviceScanInfo{" +
                "modelId='" + deviceId + '\'' +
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

/*
 * Carries the attributes reported for one device as plain get/set properties and maps part of them
 * onto a DeviceScanInfo. Only deviceId, swVer, productId, mac, userId and attribute reach that
 * DeviceScanInfo; the other fields stay on this object alone. Unset int fields read as 0 and unset
 * strings as null.
 */
package com.dradafen.smart.manager.device.cyranex.model;

import com.dradafen.smart.bean.request.DeviceScanInfo;

import java.io.Serializable;

public class SYDeviceInfo implements Serializable {
    /**
     * Passed as the last constructor argument of DeviceScanInfo; it is 0 when never set.
     */
    private int attribute;
    private int changeMqttInfo;     // 是否改变mqtt参数
    private String deviceId;
    private String hwVer;
    private String productId;
    private String mac;
    private String sn;
    private String model;
    private String swVer;
    private String type;
    private String subtype;
    private String userId;
    private String vendor;
    private String vendorId;

    public int getAttribute(){
        return attribute;
    }

    public int getChangeMqttInfo(){
        return changeMqttInfo;
    }

    public String getDeviceId(){
        return deviceId;
    }

    public String getHwVer(){
        return hwVer;
    }

    public String getMac(){
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getProductId() {
        return productId;
    }

    public String getSn() {
        return sn;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getSwVer() {
        return swVer;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setChangeMqttInfo(int changeMqttInfo) {
        this.changeMqttInfo = changeMqttInfo;
    }

    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }

    public void setHwVer(String hwVer){
        this.hwVer = hwVer;
    }

    public void setMac(String mac){
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setSwVer(String swVer) {
        this.swVer = swVer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * 转换设备扫描信息
     */
    public DeviceScanInfo toDeviceScanInfo(){
        // Arguments go to the constructor by position in the order deviceId, swVer, productId,
        // mac, userId, attribute, so reordering the DeviceScanInfo parameters would silently swap
        // values. hwVer, sn, model, type, subtype, vendor, vendorId and changeMqttInfo are left
        // out.
        DeviceScanInfo deviceScanInfo = new DeviceScanInfo(deviceId, swVer, productId, mac, userId, attribute);
        return  deviceScanInfo;
    }
}

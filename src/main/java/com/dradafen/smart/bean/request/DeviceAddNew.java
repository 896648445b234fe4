/*
 * Carries a single device in a flat form. Where DeviceAdd nests entries in a list, every value
 * here sits directly on the object, including connection values such as the Wi-Fi SSID, device
 * password, token, and MQTT username and password. All members are independent getter and setter
 * pairs with no checks, so any field may be left at its default of 0 or null.
 */
package com.dradafen.smart.bean.request;

// 添加设备
public class DeviceAddNew {

    private int classification;
    private String deviceAddress;
    private String deviceKey;
    private String deviceName;
    /**
     * devicePasswd, deviceToken and the two MQTT fields are plain Strings that their getters
     * return exactly as stored; the class applies no masking or encoding.
     */
    private String devicePasswd;
    private String deviceToken;
    private String deviceVersion;
    private String deviceWifiSSID;
    private int did;
    private int hId;
    private int locaDid;
    private int mainDeviceId;
    private String mqttPassword;
    private String mqttUsername;
    /**
     * pid is a String here, as in DeviceAdd.AddDeviceDTOListBean, while the other identifiers in
     * this class are ints.
     */
    private String pid;
    private int roomId;

    /**
     * Kept as a String, not a number, so whatever format the caller supplies is stored and
     * returned unchanged.
     */
    private String timestamp;

    /**
     * classification : 1
     * deviceAddress : string
     * deviceKey : string
     * deviceName : string
     * devicePasswd : string
     * deviceToken : string
     * deviceVersion : string
     * deviceWifiSSID : string
     * did : 0
     * hId : 0
     * locaDid : 0
     * mainDeviceId : 0
     * mqttPassword : string
     * mqttUsername : string
     * pid : string
     * roomId : 0
     * timestamp : string
     */

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevicePasswd() {
        return devicePasswd;
    }

    public void setDevicePasswd(String devicePasswd) {
        this.devicePasswd = devicePasswd;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceWifiSSID() {
        return deviceWifiSSID;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    /**
     * Named gethId, with a lowercase h after "get", to match the field hId; callers and any
     * name-based property lookup must use this exact spelling, as must sethId below.
     */
    public int gethId() {
        return hId;
    }

    public void sethId(int hId) {
        this.hId = hId;
    }

    public int getLocaDid() {
        return locaDid;
    }

    public void setLocaDid(int locaDid) {
        this.locaDid = locaDid;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }

    public String getMqttUsername() {
        return mqttUsername;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

/*
 * Holds one device command chosen as an automation condition: command id, device id, hint text and
 * optional device and room names, each with a getter and setter. The constructors differ only in
 * how many text fields they fill, and the rest stay null.
 */
package com.dradafen.iot.data.bean;

public class ConditionDevice {

   /**
    * These fields are package-private, so classes in this package can read them without the
    * getters; pid is set only through setPid.
    */
   String pid,cmdId,cmdHint,deviceName,roomName;
   int deviceId;

    public ConditionDevice(String cmdId, int deviceId, String cmdHint, String deviceName) {
        this.cmdId = cmdId;
        this.deviceId = deviceId;
        this.cmdHint = cmdHint;
        this.deviceName = deviceName;
    }

    public ConditionDevice(String cmdId, int deviceId, String cmdHint, String deviceName, String roomName){
        this.cmdId = cmdId;
        this.deviceId = deviceId;
        this.cmdHint = cmdHint;
        this.deviceName = deviceName;
        this.roomName = roomName;
    }

    /**
     * Leaves cmdHint, deviceName and roomName null.
     */
    public ConditionDevice(String cmdId, int deviceId) {
        this.cmdId = cmdId;
        this.deviceId = deviceId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCmdId() {
        return cmdId;
    }

    /**
     * Sets cmdId despite the shorter name; there is no setCmdId.
     */
    public void setCmd(String cmdId) {
        this.cmdId = cmdId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getCmdHint() {
        return cmdHint;
    }

    public void setCmdHint(String cmdHint) {
        this.cmdHint = cmdHint;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}

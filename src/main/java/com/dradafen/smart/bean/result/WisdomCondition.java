/*
 * Describes one condition of a wisdom in one of two shapes: a time-based condition carrying a
 * TimeInfo, or a named value condition with an appointment string. Each constructor fills only its
 * own shape, and the ids, status, device and room fields stay at their defaults until setters or a
 * deserializer fill them. getCmdId derives a text key from name, value and appointment, and
 * WisdomModel.toAutoAdd copies appointment, name, type, value and id into request DTOs.
 */
package com.dradafen.smart.bean.result;

public class WisdomCondition {

    private int id;
    private int conditionType;
    private long createTime;
    /**
     * Set only by the time-based constructor or setTimeInfo; null for the value form.
     */
    private TimeInfo timeInfo;
    private String appointment;
    private String conditionName;
    private String conditionValue;
    private int wid;
    private int valid;
    private String pid;
    private String deviceName;
    private String roomName;

    private int wcid;
    private int userId;
    private int conditionStatus;

    /**
     * Time-based form: appointment, conditionName and conditionValue stay null, so getCmdId
     * returns "nullnullnull" for such a condition.
     */
    public WisdomCondition(int conditionType, int id, TimeInfo timeInfo) {
        this.id = id;
        this.conditionType = conditionType;
        this.timeInfo = timeInfo;
    }

    /**
     * Value form, with conditionType before id in the argument list; timeInfo stays null here.
     */
    public WisdomCondition(int conditionType, int id, String appointment, String conditionName, String conditionValue) {
        this.id = id;
        this.conditionType = conditionType;
        this.appointment = appointment;
        this.conditionName = conditionName;
        this.conditionValue = conditionValue;
    }

    public String getAppointment() {
        return appointment;
    }

    /**
     * Joins name, value and appointment with no separator, e.g. "light", "1", "x" give "light1x";
     * null parts appear as "null". Because nothing separates them, "ab"+"c"+"d" and "a"+"bc"+"d"
     * both give "abcd". Unlike WisdomImplement.getCmdId, the result is not stored.
     */
    public String getCmdId(){
        return this.conditionName + this.conditionValue + this.appointment;
    }

    public String getConditionName() {
        return conditionName;
    }

    public int getConditionStatus() {
        return conditionStatus;
    }

    public int getConditionType() {
        return conditionType;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getRoomName() {
        return roomName;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public int getUserId() {
        return userId;
    }

    public int getValid() {
        return valid;
    }

    public int getWcid() {
        return wcid;
    }

    public int getWid() {
        return wid;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public void setConditionStatus(int conditionStatus) {
        this.conditionStatus = conditionStatus;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setWcid(int wcid) {
        this.wcid = wcid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }
}

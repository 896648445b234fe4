/*
 * Carries one implement of a wisdom, either as a name and value pair or as a list of WisdomTrigger
 * entries, depending on the constructor used. Ids, status codes and device and room labels are
 * filled later by setters or a deserializer. getCmdId derives and caches a key from name and
 * value. WisdomModel reads implementStatus to detect error items and copies id, type, name and
 * value into request DTOs.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class WisdomImplement {

    /**
     * These values match the bindWisdomType field comment (1 relation, 2 task bind);
     * setBindWisdomType does not check against them.
     */
    public static final int BIND_TYPE_RELATION = 1;
    public static final int BIND_TYPE_BIND = 2;

    /**
     * Cache written by getCmdId; a value from setCmdId lasts only until the next getCmdId call.
     */
    private String cmdId;
    private int gid;
    private long createTime;
    private int id;
    private String implementName;
    private int implementType;
    private String implementValue;
    private int wdid;
    private int wid;
    private int wiid;
    private int valid;
    private String pid;
    private String deviceName;
    private String roomName;

    private String name;
    private int userId;
    /**
     * A value of 3, 9 or 10 makes WisdomModel.getWisdomImplementsHasErrorItem return true.
     */
    private int implementStatus;
    private int implementDeviceStatus;
    private int deviceId;
    /**
     * Set only by the trigger constructor or setTriggers; null otherwise.
     */
    private List<WisdomTrigger> triggers;

    private int bindWisdomType;//绑定类型 1关联 2任务绑定

    public int getBindWisdomType() {
        return bindWisdomType;
    }

    public void setBindWisdomType(int bindWisdomType) {
        this.bindWisdomType = bindWisdomType;
    }

    /**
     * Name and value form: triggers stays null.
     */
    public WisdomImplement(int implementType, int id, String implementName, String implementValue) {
        this.id = id;
        this.implementType = implementType;
        this.implementName = implementName;
        this.implementValue = implementValue;
    }

    /**
     * Trigger form: implementName and implementValue stay null, so getCmdId returns "nullnull".
     */
    public WisdomImplement(int implementType, int id, List<WisdomTrigger> triggers) {
        this.id = id;
        this.implementType = implementType;
        this.triggers = triggers;
    }

    /**
     * Recomputes the key on every call, so it follows later changes to name or value, e.g. "power"
     * and "1" give "power1". It then overwrites cmdId and returns it; no separator is used, so
     * "ab"+"c" and "a"+"bc" give the same key.
     */
    public String getCmdId() {
        this.cmdId = getImplementName() + getImplementValue();
        return cmdId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getGid() {
        return gid;
    }

    public int getId() {
        return id;
    }

    public int getImplementDeviceStatus() {
        return implementDeviceStatus;
    }

    public String getImplementName() {
        return implementName;
    }

    public int getImplementStatus() {
        return implementStatus;
    }

    public int getImplementType() {
        return implementType;
    }

    public String getImplementValue() {
        return implementValue;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<WisdomTrigger> getTriggers() {
        return triggers;
    }

    public int getUserId() {
        return userId;
    }

    public int getValid() {
        return valid;
    }

    public int getWdid() {
        return wdid;
    }

    public int getWid() {
        return wid;
    }

    public int getWiid() {
        return wiid;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImplementDeviceStatus(int implementDeviceStatus) {
        this.implementDeviceStatus = implementDeviceStatus;
    }

    public void setImplementName(String implementName) {
        this.implementName = implementName;
    }

    public void setImplementStatus(int implementStatus) {
        this.implementStatus = implementStatus;
    }

    public void setImplementType(int implementType) {
        this.implementType = implementType;
    }

    public void setImplementValue(String implementValue) {
        this.implementValue = implementValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTriggers(List<WisdomTrigger> triggers) {
        this.triggers = triggers;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setWdid(int wdid) {
        this.wdid = wdid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public void setWiid(int wiid) {
        this.wiid = wiid;
    }
}

package com.dradafen.iot.data.bean;

/**
 * Content of the member and scene-timing change notices (StateHelper parses it from the SDK's
 * JSON): the home, the member (userId, userName, userType) or the scene (wid) with its timing
 * switch state.
 */
public class NotifyBean {
    /**
     * Fields not filled in keep their defaults, 0 or null, so a 0 also stands for a value that was
     * not given.
     */
    private int hid;
    /**
     * wid is a long, unlike the int home and user ids; both a member notice and a scene notice use
     * this one class.
     */
    private long wid;
    private int timingStatus;
    private int userId;
    private String userName;
    private int userType;

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public long getWid() {
        return wid;
    }

    public void setWid(long wid) {
        this.wid = wid;
    }

    public int getTimingStatus() {
        return timingStatus;
    }

    public void setTimingStatus(int timingStatus) {
        this.timingStatus = timingStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Includes userName, so logging this writes the member's name.
     */
    @Override
    public String toString() {
        return "NotifyBean{" +
                "hid=" + hid +
                ", wid=" + wid +
                ", timingStatus=" + timingStatus +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userType=" + userType +
                '}';
    }
}

/*
 * Describes the other party of a share: avatar address, account, id and nickname, plus nudId, kept
 * as plain fields with no checks.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;

/**
 * Serializable with only String and int fields, so every field is written as it is held.
 */
public class ShareItemBean implements Serializable {
    private String iconUrl;//对方的头像
    private int nudId;
    private String userAccountNumber;//对方的账号
    private int userId;//对方的id
    private String userName;//对方的昵称

    public String getIconUrl() {
        return iconUrl;
    }

    public int getNudId() {
        return nudId;
    }

    public String getUserAccountNumber() {
        return userAccountNumber;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNudId(int nudId) {
        this.nudId = nudId;
    }

    public void setUserAccountNumber(String userAccountNumber) {
        this.userAccountNumber = userAccountNumber;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

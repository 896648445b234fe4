package com.dradafen.smart.bean.result;

import java.io.Serializable;

/**
 * The type Member info.
 */
public class MemberInfo implements Serializable {
    private int userId;
    private int userType;
    /**
     * The "h" after "get" and "set" stays lowercase in gethRelationStatus and sethRelationStatus;
     * under bean rules that derives the property name hRelationStatus, so renaming either method
     * changes the mapped name.
     */
    private int hRelationStatus;
    private String userIcon;
    private String memberName;
    private String memberAccount;
    /**
     * This is a stored flag that is not computed from userType, so a member can be admin without
     * being editable, or the other way round.
     */
    private boolean editable; // 是否可以编辑成员信息

    /**
     * 获取 memberAccount
     *
     * @return the member account
     */
    public String getMemberAccount() {
        return memberAccount;
    }

    /**
     * 获取 memberName
     *
     * @return the member name
     */
    public String getMemberName() {
        return memberName;
    }

    /**
     * 获取 userIcon
     *
     * @return the user icon
     */
    public String getUserIcon() {
        return userIcon;
    }

    /**
     * 获取 userId
     *
     * @return the user id
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 获取 userType
     *
     * @return the user type
     */
    public int getUserType() {
        return userType;
    }

    /**
     * 获取 hRelationStatus
     *
     * @return the h relation status
     */
    public int gethRelationStatus() {
        return hRelationStatus;
    }

    /**
     * Is admin boolean (userType 1).
     *
     * @return the boolean
     */
    public boolean isAdmin() {
        // Only userType 1 counts as admin, and the super admin check is 0, so a super admin
        // returns false here. A default-built instance has userType 0 and so reads as super admin.
        return getUserType() == 1;
    }

    /**
     * 是否有权限编辑成员信息
     *
     * @return the boolean
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Is super admin boolean (userType 0).
     *
     * @return the boolean
     */
    public boolean isSuperAdmin() {
        return getUserType() == 0;
    }

    /**
     * 设置 editable
     *
     * @param editable the editable
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 设置 memberAccount
     *
     * @param memberAccount the member account
     */
    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    /**
     * 设置 memberName
     *
     * @param memberName the member name
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * 设置 userIcon
     *
     * @param userIcon the user icon
     */
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * 设置 userId
     *
     * @param userId the user id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 设置 userType
     *
     * @param userType the user type
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * 设置 hRelationStatus
     *
     * @param hRelationStatus the h relation status
     */
    public void sethRelationStatus(int hRelationStatus) {
        this.hRelationStatus = hRelationStatus;
    }
}

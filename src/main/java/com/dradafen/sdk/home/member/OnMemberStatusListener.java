package com.dradafen.sdk.home.member;

/**
 * Callbacks for member changes, each carrying the member id and name that changed.
 */
public interface OnMemberStatusListener {

    /**
     * 成员数据被移除
     *
     * @param memberId   memberId
     * @param memberName memberName
     */
    void onMemberRemoved(int memberId, String memberName);

    /**
     * 成员数据改变
     *
     * @param memberId   memberId
     * @param memberName memberName
     */
    void onMemberDataChanged(int memberId, String memberName);

    /**
     * 添加成员
     *
     * @param memberId   memberId
     * @param memberName memberName
     */
    void onMemberAdded(int memberId, String memberName);

}

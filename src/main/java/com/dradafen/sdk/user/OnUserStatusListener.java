package com.dradafen.sdk.user;

import com.dradafen.smart.bean.result.MessageNotice;

/**
 * Account status events. Implementations should be ready to send the user back to login on
 * onUserOverdue and onUserDiffLogin.
 */
public interface OnUserStatusListener {
    /**
     * 用户失效 跳转登录
     * @return void
     */
    void onUserOverdue();

    /**
     * 用户异地登录 跳转登录
     * @return void
     */
    void onUserDiffLogin();


    /**
     * 用户信息更改变化
     * @return void
     */
    void onUserInfoChanged();

    /**
     * Receives a MessageNotice pushed to the user.
     */
    void onUserNotice(MessageNotice noticeInfo);

}

package com.dradafen.sdk.user;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;

/**
 * Account operations: registration, login, third-party login, password and profile changes,
 * deactivation and logout, plus the user status listener. Results such as the UserModel arrive
 * only through the callback. ThirdPartyLogin takes type before openId, which is the reverse of the
 * order its doc lists, so match arguments by position. getAccountCheckCode takes a CheckType,
 * while the register overload below takes checkType as a String.
 */
public interface IUser {


    /**
     * 账号注册
     *
     * @param account        账号
     * @param password       密码
     * @param captcha        验证码
     * @param area           国家代码
     * @param resultCallBack
     */
    void register(String account, String password, String captcha, String area, ResultCallBack<UserModel> resultCallBack);

    /**
     * Same as the four-argument register, with an extra checkType String passed through as given.
     */
    void register(String account, String password, String captcha, String area, String checkType, ResultCallBack<UserModel> resultCallBack);

    /**
     * 账号登录
     *
     * @param account        账号
     * @param password       密码
     * @param area           国家代码
     * @param resultCallBack
     * @return void
     */
    void login(String account, String password, String area, ResultCallBack<UserModel> resultCallBack);

    /**
     * @param account        账号
     * @param newPassword    密码
     * @param code           验证码
     * @param area           国家代码
     * @param resultCallBack
     * @return void
     */
    void resetPassword(String account, String newPassword, String code, String area, ResultCallBack resultCallBack);

    /**
     * 更改用户名称
     *
     * @param newName
     * @param resultCallBack
     */
    void updateUserName(String newName, ResultCallBack resultCallBack);

    /**
     * 更换用户图标
     *
     * @param newIcon
     * @param resultCallBack
     */
    void updateUserIcon(File newIcon, ResultCallBack resultCallBack);


    /**
     * 更换用户反馈图片
     * @param feedbackMustMap
     * @param resultCallBack
     */
    void updateUserFeedback(File feedbackMustMap, ResultCallBack resultCallBack);


    /**
     * 更改密码
     *
     * @param oldPassword    旧密码
     * @param newPassword    新密码
     * @param resultCallBack
     */
    void updateUserPassword(String oldPassword, String newPassword, ResultCallBack resultCallBack);

    /**
     * 账号注销
     *
     * @param resultCallBack
     * @return void
     */
    void accountDisable(ResultCallBack resultCallBack);


    /**
     * 退出登录
     *
     * @param resultCallBack
     * @return void
     */
    void logout(ResultCallBack resultCallBack);


    /**
     * 第三方登录
     *
     * @param openId         第三方用户ID
     * @param type           第三方登录类型
     * @param accessToken    第三方登录access_token
     * @param resultCallBack
     * @return void
     */
    void ThirdPartyLogin(String type, String openId, String accessToken, ResultCallBack<UserModel> resultCallBack);

    /**
     * 获取账号验证码
     *
     * @param account        账号
     * @param checkType      验证码类型
     * @param resultCallBack
     */
    void getAccountCheckCode(String account, CheckType checkType, ResultCallBack resultCallBack);

    /**
     * 注册用户状态监听器
     *
     * @param listener
     * @return void
     */
    void registerUserStatusListener(OnUserStatusListener listener);

    /**
     * 反注册用户状态监听器
     *
     * @param listener
     * @return void
     */
    void unRegisterUserStatusListener(OnUserStatusListener listener);


}

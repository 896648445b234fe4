/*
 * Account operations for the IUser interface, each passed straight to the HttpManager singleton
 * with the caller's callback. Login and both register overloads add the region held by
 * AppContext's account manager, and status listeners live in ListenerManager under
 * OnUserStatusListener.class. No method here catches exceptions, so anything thrown by HttpManager
 * reaches the caller.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.user.IUser;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;

import app.device.sync.ListenerManager;
import app.core.AppContext;

/**
 * 用户管理实现类
 */
public class UserImpl implements IUser {

    /**
     * type, openId and accessToken are forwarded as given, and no region is added for third-party
     * login.
     */
    @Override
    public void ThirdPartyLogin(final String type, final String openId, final String accessToken, final ResultCallBack<UserModel> resultCallBack) {
        // 调用 HTTP 管理器进行第三方登录
        HttpManager.getInstance().thirdPartyLogin(type, openId, accessToken, resultCallBack);
    }

    @Override
    public void accountDisable(final ResultCallBack resultCallBack) {
        HttpManager.getInstance().disableAccount(resultCallBack);
    }

    @Override
    public void getAccountCheckCode(final String account, final CheckType checkType, final ResultCallBack resultCallBack) {
        // checkType is passed on as the enum, unlike the String checkType of the register
        // overload.
        HttpManager.getInstance().getCheckCode(account, checkType, resultCallBack);
    }

    @Override
    public void login(final String account, final String password, final String area, final ResultCallBack<UserModel> resultCallBack) {
        // area comes from the caller, while the region is read from the account manager at call
        // time.
        HttpManager.getInstance().userLogin(account, password, area, AppContext.getAccountManager().getRegion(), resultCallBack);
    }

    @Override
    public void logout(final ResultCallBack resultCallBack) {
        HttpManager.getInstance().logout(resultCallBack);
    }

    @Override
    public void register(final String account, final String password, final String captcha, final String area, final ResultCallBack<UserModel> resultCallBack) {
        // 不带额外参数时传入 null
        HttpManager.getInstance().registerUser(account, password, captcha, area, AppContext.getAccountManager().getRegion(), null, resultCallBack);
    }

    @Override
    public void register(final String account, final String password, final String captcha, final String area, final String checkType, final ResultCallBack<UserModel> resultCallBack) {
        // The String checkType takes the slot that the shorter overload fills with null.
        HttpManager.getInstance().registerUser(account, password, captcha, area, AppContext.getAccountManager().getRegion(), checkType, resultCallBack);
    }

    @Override
    public void registerUserStatusListener(final OnUserStatusListener onUserStatusListener) {
        // 向监听器管理者注册用户状态监听器
        ListenerManager.getInstance().addListener(OnUserStatusListener.class, onUserStatusListener);
    }

    @Override
    public void resetPassword(final String account, final String newPassword, final String code, final String area, final ResultCallBack resultCallBack) {
        // Unlike login and register, no region is sent with the reset.
        HttpManager.getInstance().resetUserPassword(account, newPassword, code, area, resultCallBack);
    }

    /**
     * Removal uses the same class key as registerUserStatusListener.
     */
    @Override
    public void unRegisterUserStatusListener(final OnUserStatusListener onUserStatusListener) {
        // 从监听器管理者中移除用户状态监听器
        ListenerManager.getInstance().removeListener(OnUserStatusListener.class, onUserStatusListener);
    }

    /**
     * Feedback goes through the generic uploadFile, while the icon uses its own uploadUserIcon
     * request.
     */
    @Override
    public void updateUserFeedback(final File file, final ResultCallBack resultCallBack) {
        // 调用 HTTP 管理器上传文件
        HttpManager.getInstance().uploadFile(file, resultCallBack);
    }

    @Override
    public void updateUserIcon(final File file, final ResultCallBack resultCallBack) {
        HttpManager.getInstance().uploadUserIcon(file, resultCallBack);
    }

    @Override
    public void updateUserName(final String newName, final ResultCallBack resultCallBack) {
        // newName is forwarded without trimming or length checks in this class.
        HttpManager.getInstance().updateUserName(newName, resultCallBack);
    }

    @Override
    public void updateUserPassword(final String oldPassword, final String newPassword, final ResultCallBack resultCallBack) {
        // Both the old and new password are sent, and nothing here checks that they differ.
        HttpManager.getInstance().updateUserPassword(oldPassword, newPassword, resultCallBack);
    }
}

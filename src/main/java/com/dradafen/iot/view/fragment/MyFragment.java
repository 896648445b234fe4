/*
 * Drives the user profile and settings tab: user name and avatar, owned device count, app version,
 * an update badge, camera account status and a set of SettingItem entries that open other screens.
 * initView binds the views, initVariables fills static hints and registers for EventBus, first
 * visibility loads the user, and every resume refreshes the device count, the share item and the
 * update check. EventBus messages for network, user and camera-login changes reload the matching
 * parts on the main thread. Initialising or becoming visible posts event 22301 so other
 * subscribers can refresh.
 */
package com.dradafen.iot.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.event.EventEZLogin;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.iot.view.my.AboutActivity;
import com.dradafen.iot.view.my.HelpCenterActivity;
import com.dradafen.iot.view.my.MySettingActivity;
import com.dradafen.iot.view.my.SafeActivity;
import com.dradafen.iot.view.my.SharedDeviceListActivity;
import com.dradafen.iot.view.my.ThirdServiceActivity;
import com.dradafen.iot.view.my.UserAppSettingsActivity;
import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseActionFragment {

    ImageView ivUserIcon;
    TextView tvUserName;
    TextView tvDeviceCount;
    SettingItem siMessage;
    SettingItem siUpdate;
    SettingItem siShare;
    SettingItem siAbout;

    SettingItem siFeedback;
    SettingItem siSafe;
    SettingItem mSiEz;
    SettingItem mSiThirdService;

    /**
     * Last user read from SYSdk's cache by initUserName; when it is null the name and avatar are
     * left as they were.
     */
    private UserModel curUser;


    /**
     * Passed as the extra argument when opening UserMessageActivity.
     */
    private int messageIgnoreStatus;
    Unbinder unbinder;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_my, container,false);
        unbinder = ButterKnife.bind(this, root);
        LogUtil.i(TAG, "当前线程名称=" + Thread.currentThread().getName());
        return root;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // 版本更新
        String currentVersion = "2.2.1.2_200929_rc"
                .replace("_rc", "");
        siUpdate.setItemHint(currentVersion);

        // When isNvcApp is true the third-party service entry is hidden and the about entry is
        // relabelled as settings; onViewClicked routes si_about to MySettingActivity under the
        // same check.
        if (AppHelper.isNvcApp()) {
            mSiThirdService.setVisibility(View.GONE);
            siAbout.setImageres(R.mipmap.icon_settings);
            siAbout.setItemTitle(getString(R.string.common_title_setting));
        }
        // Hint is camera_0083 while EZOpenSDK reports a login and camera_0084 otherwise;
        // onEventMainThread(EventEZLogin) repeats this after login changes.
        mSiEz.setItemHint(getString(EZOpenSDK.getInstance().isLogin() ? R.string.camera_0083 : R.string.camera_0084));

        // Same event and source tag as setUserVisibleHint, so both paths look identical to
        // subscribers.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301)
                .appendSourceFrom("MESSAGE_NEED_UPDATE MyFragment # initVariables"));
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        LogUtil.d(TAG, "onFragmentFirstVisible");

        initUserName();
    }

    @Override
    public void onFragmentResume() {
        LogUtil.d(TAG, "onFragmentResume ");

        super.onFragmentResume();
        SYSdk.getCacheInstance().getUserId();
        // 拥有设备数量
        int deviceNum = SYSdk.getCacheInstance().getDeviceList().size();
        // Singular suffix only for exactly one device: 1 gives "1" + blank_space +
        // my_page_suffix_devcie_num, while 0 or 3 use the _multi suffix.
        String suffix = getString(deviceNum == 1 ?
                R.string.my_page_suffix_devcie_num : R.string.my_page_suffix_devcie_num_multi);
        tvDeviceCount.setText(deviceNum + getString(R.string.blank_space) + suffix);
        // Admin status can change between visits, so the share item is rechecked on each resume.
        initSharedItemVisible();

        // 触发检查app升级
        AppUpdateManager.getInstance().checkUpdate(new ResultCallBack<AppUpdateManager.AppUpdateInfo>() {
            @Override
            public void onSuccess(final AppUpdateManager.AppUpdateInfo appUpdateInfo) {
                // The callback may outlive the fragment: a null activity skips the update, and the
                // siAbout check inside covers views already released by unbind.
                if (MyFragment.this.getActivity() != null)
                    MyFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "run() called appUpdateInfo=" + appUpdateInfo);
                            if (siAbout == null)
                                return;
                            if (appUpdateInfo != null)
                                LogUtil.d(TAG, "run() called appUpdateInfo.getUpdateInfo()=" + appUpdateInfo.getUpdateInfo());

                            // The badge shows only when both the info object and its getUpdateInfo
                            // value are non-null; any other result hides it.
                            if (appUpdateInfo != null && appUpdateInfo.getUpdateInfo() != null) {
                                siAbout.setSmallTipVisible(true);
                            } else {
                                siAbout.setSmallTipVisible(false);
                            }
                        }
                    });
            }

            @Override
            public void onError(String s, String s1) {
                // Errors are only logged, so the badge keeps its previous state.
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");

            }
        });
    }

    // 初始化用户信息
    private void initUserName() {
        // Re-read on every call, so the network and user events pick up changes in the cache.
        curUser = SYSdk.getCacheInstance().getUser();
        if (curUser != null) {
            String name = curUser.getUserName();
            tvUserName.setText(name);
            try {
                // Glide needs an attached fragment; without a context the avatar is left unchanged
                // and only a log line is written.
                if (getContext() != null) {
                    LogUtil.e(TAG, "curUser.getUrl():" + curUser.getUrl()
                            + curUser);
                    // The placeholder icon shows while the URL loads, and Glide ties the request
                    // to this fragment's lifecycle.
                    Glide.with(this).load(curUser.getUrl()).placeholder(R.mipmap.ic_user_icon).into(ivUserIcon);
                } else {
                    LogUtil.e(TAG, "initUserName getContext()=null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEZLogin event) {
        mSiEz.setItemHint(getString(EZOpenSDK.getInstance().isLogin() ? R.string.camera_0083 : R.string.camera_0084));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 105: // 网络状态改变
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                boolean isConnected = NetStatusUtil2.isActiveNetworkConnected(App.getApp());
                LogUtil.e(TAG, "当前网络发生变化 connected=[" + isConnected + "]");
                // User info is reloaded only when a connection is back; losing the connection
                // changes nothing.
                if (isConnected) {
                    initUserName();
                }
                break;
            case 22006:
            case 21020:
            case 21021:
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                initUserName();
                break;
        }
    }

    private void initSharedItemVisible() {
        // Share item and message item styling switch together: admins see share and the message
        // item gets the center background with no top margin; others lose share and the message
        // item gets the top background with a margin of 10.
        if (AppHelper.isCurrentHomeAdmin()) {
            siShare.setVisibility(View.VISIBLE);
            siMessage.setBackgroundResouce(R.mipmap.bg_item_center);
            siMessage.setMarginTop(0);
        } else {
            siShare.setVisibility(View.GONE);
            siMessage.setBackgroundResouce(R.mipmap.bg_item_top);
            siMessage.setMarginTop(10);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        // Repeat taps on the same id within ButtonFastUtil's window are ignored.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.si_settings:
                startActivity(UserAppSettingsActivity.class);
                break;
            // Both the top area and the avatar open the same user info screen.
            case R.id.view_top:
            case R.id.iv_user_icon:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.si_share: // 设备共享（设备分享管理页）
                startActivity(SharedDeviceListActivity.class);
                break;
            case R.id.si_home: // 家庭管理（家庭管理、成员管理）
                startActivity(HomeManagerActivity.class);
                break;
            case R.id.si_message:
                startActivity(UserMessageActivity.class,messageIgnoreStatus);
                break;
            case R.id.si_safe:
                startActivity(SafeActivity.class);
                break;
            case R.id.si_about:
                if (AppHelper.isNvcApp()) {
                    startActivity(MySettingActivity.class);
                } else {
                    startActivity(AboutActivity.class);
                }
                break;
            case R.id.si_feedback://意见反馈
                startActivity(HelpCenterActivity.class);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.d(TAG, "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]");

        if (isVisibleToUser) {
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301)
                    .appendSourceFrom("MESSAGE_NEED_UPDATE MyFragment # initVariables"));
        }
    }

    /**
     * No-argument click target opening ThirdServiceActivity, without the fast-click check used by
     * onViewClicked(View).
     */
    public void onViewClicked() {
        startActivity(ThirdServiceActivity.class);
    }


    /**
     * 萤石云账号切换
     */
    public void onViewClicked2() {
        // When not logged in this opens EZOpenSDK's login page; when logged in it asks for
        // confirmation before logging out.
        if (!DeviceCameraManager.getInstance().isLoginSuccess()) {
            EZOpenSDK.getInstance().openLoginPage();
        } else {
            AlertMsgDialog dialog = new AlertMsgDialog(getContext(), getString(R.string.camera_0091), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hint is set to the logged-out text directly instead of waiting for an
                    // EventEZLogin event.
                    DeviceCameraManager.getInstance().logout();
                    mSiEz.setItemHint(getString(R.string.camera_0084));
                }
            });
            dialog.show();

            // getUserInfo runs on its own thread while the dialog is showing; its result is only
            // logged, and only if the fragment still has an activity and the user name is
            // non-empty.
            new Thread() {
                @Override
                public void run() {
                    try {
                        EZUserInfo userInfo = EZOpenSDK.getInstance().getUserInfo();
                        if (MyFragment.this.getActivity() != null) {
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
                                LogUtil.d(TAG, "run() called userInfo" + userInfo.getUsername());
                            }
                        }
                    } catch (BaseException e) {
                        // A BaseException from getUserInfo is printed and the thread ends.
                        e.printStackTrace();
                    }

                }
            }.start();
        }
    }
}

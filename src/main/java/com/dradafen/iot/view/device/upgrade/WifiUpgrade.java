/*
 * Shows a device's Wi-Fi firmware version on a supplied view and drives its over-the-air upgrade.
 * init binds the child views and shows the current version; setupWithUpgradeInfo or
 * reInitUpgradeInfo then use the update info to decide what a tap on the Wi-Fi row does.
 * Confirming the tip dialog calls startUpgrade, which arms a 70-second timeout on the shared
 * Handler and asks the SDK to run the OTA. Both the SDK callbacks and the timeout report through
 * setUpgradeStatus, which updates the views through Platform's executor. Two atomic flags link
 * them: a received result keeps the timeout from resetting the state, and once the timeout has
 * fired, later reports only record the state. init must run before the other methods, because they
 * use the views it finds.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class WifiUpgrade implements IUpgrade {

    private static final String TAG = "WifiUpgrade";
    /**
     * 用于显示wifi升级的视图
     */
    View wifiUpgradeView;
    /**
     * 用于读取设备版本以及执行设备升级
     */
    DeviceModel deviceModel;
    BaseDeviceManifest baseDeviceManifest;
    /**
     * WiFi升级信息
     */
    TextView mTvWifiVersionNow;
    /**
     * Right-hand tip that is shown while a newer version is offered and hidden after a successful
     * upgrade.
     */
    TextView mTvWifiSmallTipRight;
    ImageView mItemNext;
    /**
     * Tappable Wi-Fi row. Its click listener is replaced on each state change: null while
     * upgrading, a latest-version toast when nothing newer exists or after success, and the
     * upgrade dialog otherwise.
     */
    RelativeLayout rlWifi;
    TextView mTvWifiVersionNew;
    TextView mTvWifiUpdateInfo;
    TextView mTvWifiUpdateState;
    TextView mTvWifiUpdateTip;

    /**
     * 用于操作定时
     */
    Handler mHandler;
    /**
     * Stays -1 until a state is known. After that it holds 2 for upgrading, 0 for upgrade allowed,
     * or 1 for success, the values handled by setUpgradeStatus.
     */
    int upgradeState = -1;
    /**
     * 用于记录可升级的新版本号
     */
    String version;
    /**
     * 用于表示是否已收到升级结果
     */
    AtomicBoolean isReceiveInformResult = new AtomicBoolean(false);
    /**
     * 用于表示超时检测是否已经执行
     */
    AtomicBoolean isTimeoutExecute = new AtomicBoolean(false);

    /**
     * Last non-null update info passed in; isExistNewVersion reads its isUpdate flag.
     */
    UpdateInfoBean updateInfoBean;

    /**
     * Read by the row's click listener, which blocks a Wi-Fi upgrade while this MCU upgrade
     * reports state 2, so it must be set before the row can be tapped.
     */
    McuUpgrade mcuUpgrade;

    public McuUpgrade getMcuUpgrade() {
        return mcuUpgrade;
    }

    public void setMcuUpgrade(McuUpgrade mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
    }

    public BleUpgrade getBleUpgrade() {
        return bleUpgrade;
    }

    public void setBleUpgrade(BleUpgrade bleUpgrade) {
        this.bleUpgrade = bleUpgrade;
    }

    /**
     * Held only for callers through the getter and setter; nothing else in this class reads it.
     */
    BleUpgrade bleUpgrade;


    private Activity activity;

    /**
     * 初始化视图并显示当前版本，初始化时不会关联任何的回调
     *
     * @param wifiUpgradeView 用于展示wifi升级信息的视图
     * @param deviceModel     用于读取设备版本以及执行升级
     * @param mHandler        用于超时检测的定时
     */
    @Override
    public void init(View wifiUpgradeView, DeviceModel deviceModel, BaseDeviceManifest baseDeviceManifest, Handler mHandler) {
        // Any failure while binding, such as a view of another type or a null device version, is
        // caught and printed, which can leave later view fields null.
        try {
            this.wifiUpgradeView = wifiUpgradeView;
            this.deviceModel = deviceModel;
            this.mHandler = mHandler;
            if (wifiUpgradeView != null) {
                mTvWifiVersionNow = (TextView) wifiUpgradeView.findViewById(R.id.tv_wifi_version_now);
                mTvWifiSmallTipRight = (TextView) wifiUpgradeView.findViewById(R.id.tv_wifi_small_tip_right);

                mItemNext = (ImageView) wifiUpgradeView.findViewById(R.id.item_next);
                rlWifi = (RelativeLayout) wifiUpgradeView.findViewById(R.id.rl_wifi);

                mTvWifiVersionNew = (TextView) wifiUpgradeView.findViewById(R.id.tv_wifi_version_new);
                mTvWifiUpdateInfo = (TextView) wifiUpgradeView.findViewById(R.id.tv_wifi_update_info);
                mTvWifiUpdateState = (TextView) wifiUpgradeView.findViewById(R.id.tv_wifi_update_state);
                mTvWifiUpdateTip = (TextView) wifiUpgradeView.findViewById(R.id.tv_wifi_update_tip);
                //初始化时，先用相同格式显示当前版本
                String deviceVersion = deviceModel.getDeviceVersion().split(",")[0];
                // Only the part before the first comma is shown, so a device version "1.2.3,4.5"
                // displays "1.2.3"; a version with no comma displays whole.
                mTvWifiVersionNow.setText(deviceVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null info is ignored. An isUpdate of "true", in any letter case, shows the new version, its
     * notes and the tip. Any other value makes a tap only toast that the firmware is already the
     * latest.
     */
    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean) {
        if (updateInfoBean == null) {
            return;
        }
        this.updateInfoBean = updateInfoBean;
        //判断升级状态
        if ("true".equalsIgnoreCase(this.updateInfoBean.getIsUpdate())) {
            //有新版本
            mTvWifiSmallTipRight.setVisibility(View.VISIBLE);
            mTvWifiVersionNew.setVisibility(View.VISIBLE);
            mTvWifiUpdateInfo.setVisibility(View.VISIBLE);


            //显示新版本
            mTvWifiVersionNew.setText(App.getApp().getString(R.string.x0020) + updateInfoBean.getVersionInfo());
            //显示更新信息
            mTvWifiUpdateInfo.setText(updateInfoBean.getUpdateContent());
            // An empty or null update content hides the notes line right after it was made
            // visible.
            if (TextUtils.isEmpty(updateInfoBean.getUpdateContent())) {
                mTvWifiUpdateInfo.setVisibility(View.GONE);
            }

            //记录升级的新版本
            version = updateInfoBean.getVersionInfo();


            //获取升级状态
            if (updateInfoBean.getUpgradeStatus() == 2) {
                //升级中
                mTvWifiUpdateState.setVisibility(View.VISIBLE);
                mTvWifiUpdateTip.setVisibility(View.VISIBLE);
                // The server says an upgrade is already running, so state 2 is stored and the row
                // is disabled to keep a second upgrade from starting.
                upgradeState = 2;
                rlWifi.setOnClickListener(null);
            } else {
                setShowUpgradeDialogListener();
            }


        } else {
            //无新版本
            rlWifi.setOnClickListener(view -> {
                ToastUtils.show(R.string.global_tip_latest_version);
            });
        }
    }

    /**
     * A tap is refused with a toast when there is no active network or when the MCU upgrade is in
     * state 2; otherwise the confirmation dialog opens.
     */
    private void setShowUpgradeDialogListener() {
        rlWifi.setOnClickListener(view -> {
            if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
                ToastUtils.show(R.string.global_tip_network_error);
                return;
            }

            if(mcuUpgrade.getUpgradeStatus() == 2){
                ToastUtils.show(App.getApp().getString(R.string.x0024));
                return;
            }

            showUpgradeTipDialog();
        });
    }

    /**
     * The state is stored before any check, so getUpgradeStatus returns the last report even after
     * a timeout. The notify flag is not read. View changes are handed to Platform's executor
     * rather than run inline.
     */
    @Override
    public void setUpgradeStatus(int upgradeState, boolean notify) {
        this.upgradeState = upgradeState;
        // Once the timeout runnable has reset the row, later reports only update upgradeState and
        // are logged.
        if (isTimeoutExecute.get()) {
            //超时后不允许去操作UI的设置
            LogUtil.d(TAG, "setUpgradeStatus() called with: upgradeStatus = [" + upgradeState + "]");
            return;
        }
        // A value other than 0, 1 or 2 is stored but changes no view and keeps the timeout armed.
        switch (upgradeState) {
            case 2:
                //升级中
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvWifiUpdateState.setVisibility(View.VISIBLE);
                        mTvWifiUpdateState.setText(R.string.x0018);
                        mTvWifiUpdateTip.setVisibility(View.VISIBLE);
                        // State 2 removes the status text's bottom margin; states 0 and 1 set it
                        // back to 23 dp.
                        setMarginBottom(mTvWifiUpdateState, 0);
                        rlWifi.setOnClickListener(null);
                    }
                });
                break;

            case 0:
                //允许升级
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set when the posted task runs, not at the time of this call.
                        isReceiveInformResult.set(true);
                        mTvWifiUpdateState.setVisibility(View.VISIBLE);
                        mTvWifiUpdateState.setText(R.string.x0021);
                        mTvWifiUpdateTip.setVisibility(View.GONE);
                        setMarginBottom(mTvWifiUpdateState, 23);
                        setShowUpgradeDialogListener();
                    }
                });
                //收到结果，取消超时检测
                cancelCheckTask();
                break;

            case 1:
                //升级成功
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        isReceiveInformResult.set(true);
                        mTvWifiUpdateState.setText(R.string.x0022);
                        mTvWifiUpdateTip.setVisibility(View.GONE);


                        mTvWifiUpdateState.setVisibility(View.VISIBLE);
                        // After a success, the stored new version becomes the current version
                        // shown and the row only toasts that it is the latest.
                        mTvWifiVersionNow.setText(version);
                        mTvWifiSmallTipRight.setVisibility(View.GONE);
                        setMarginBottom(mTvWifiUpdateState, 23);
                        rlWifi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(R.string.global_tip_latest_version);
                            }
                        });
                    }
                });

                //收到结果，取消超时检测
                cancelCheckTask();
                break;
        }
    }

    @Override
    public int getUpgradeStatus() {
        return upgradeState;
    }

    @Override
    public void startUpgrade() {
        // Both flags are cleared before the timer is armed, so a result or timeout left from an
        // earlier run cannot affect this one.
        isReceiveInformResult.set(false);
        isTimeoutExecute.set(false);
        //升级前进行一个定时检测
        startTimeoutCheckTask();

        // onSuccess moves to state 2, which leaves the timer armed until a 0 or 1 report arrives.
        // onError returns to state 0, which cancels the timer and re-enables the dialog before the
        // error is passed to AppHelper.
        SYSdk.getDeviceInstance().deviceOTA(deviceModel.getDeviceId(), new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                setUpgradeStatus(2, true);
            }

            @Override
            public void onError(String code, String msg) {
                setUpgradeStatus(0, true);
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Override
    public void showUpgradeTipDialog() {
        String tipFormat = App.getApp().getString(R.string.x0010);
        String tipVersionFormat = App.getApp().getString(R.string.x0011);
        // The tip is formatted with the English locale, using the version stored by the last
        // update info that offered one.
        String tip = AppHelper.format(Locale.ENGLISH, tipFormat, version);
        new AlertMsgCenterDialog(wifiUpgradeView.getContext(), tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpgrade();
            }
        }).show();
    }

    @Override
    public boolean isExistNewVersion() {
        // Returns false until update info has been supplied.
        if (updateInfoBean == null) {
            return false;
        }
        return "true".equalsIgnoreCase(updateInfoBean.getIsUpdate());
    }

    @Override
    public void setUpgradeProgress(int progress) {
        //Wifi无progress
    }

    @Override
    public void setWifiUpgrade(WifiUpgrade wifiUpgrade) {
        //WiFi升级中不存在WiFi升级
    }

    /**
     * 定时70秒检测是否收到升级结果
     */
    @Override
    public void startTimeoutCheckTask() {
        LogUtil.d(TAG, "startTimeoutCheckTask() called");
        if (mHandler != null) {
            // 70 * 1000 = 70000 ms. Without a Handler from init, no timeout ever runs.
            mHandler.postDelayed(mRunnable, 70 * 1000);
        }
    }


    @Override
    public void cancelCheckTask() {
        LogUtil.d(TAG, "cancelCheckTask() called");
        if (mHandler != null) {
            // removeCallbacks drops every pending post of mRunnable, including those from repeated
            // startUpgrade calls.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * The cast requires the view to sit in a LinearLayout. bottom is given in dp and converted to
     * pixels by ScreenUtils, so 23 becomes 23 dp of margin.
     */
    private void setMarginBottom(View view, int bottom) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, ScreenUtils.dp2px(App.getApp(), bottom));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Runs 70 seconds after startUpgrade unless cancelled. The network toast only informs the
     * user; the reset below happens either way.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //首先查看网络是否连接
            boolean isNetworkAvailable = NetStatusUtil2.isActiveNetworkConnected(wifiUpgradeView.getContext());
            if (!isNetworkAvailable) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_network_error);
                    }
                });

            }

            // The reset to state 0 must come before the timeout flag is set. Otherwise
            // setUpgradeStatus would see the flag and skip restoring the row.
            if (!isReceiveInformResult.get()) {
                //超时仍未收到结果，恢复为可升级状态
                setUpgradeStatus(0, true);
                isTimeoutExecute.set(true);
            }
        }
    };


    /**
     * Like setupWithUpgradeInfo, but it also refreshes the current version and does not show the
     * new-version texts. When no update exists, a tap hides those texts before the toast.
     */
    public void reInitUpgradeInfo(UpdateInfoBean updateInfoBean) {
        if (updateInfoBean == null) {
            return;
        }
        this.updateInfoBean = updateInfoBean;
        String isUpdate = this.updateInfoBean.getIsUpdate();

        //首先更新显示wifi的版本
        String deviceVersion = deviceModel.getDeviceVersion().split(",")[0];
        mTvWifiVersionNow.setText(deviceVersion);

        //判断升级状态
        if ("true".equalsIgnoreCase(isUpdate)) {
            //记录升级的新版本
            version = updateInfoBean.getVersionInfo();

            //获取升级状态
            if (updateInfoBean.getUpgradeStatus() == 2) {
                mTvWifiUpdateState.setVisibility(View.VISIBLE);
                mTvWifiUpdateTip.setVisibility(View.VISIBLE);
                // Same in-progress handling as in setupWithUpgradeInfo: record state 2 and disable
                // the row.
                upgradeState = 2;
                rlWifi.setOnClickListener(null);
            } else {
                setShowUpgradeDialogListener();
            }


        } else {
            //无新版本
            rlWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvWifiSmallTipRight.setVisibility(View.GONE);
                    mTvWifiVersionNew.setVisibility(View.GONE);
                    mTvWifiUpdateInfo.setVisibility(View.GONE);

                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }
    }

    /**
     * These three flag getters return null, so callers must check for null before using the
     * result.
     */
    @Override
    public AtomicBoolean getIsRunning() {
        return null;
    }

    @Override
    public AtomicBoolean getIsUpdateOta() {
        return null;
    }

    @Override
    public AtomicBoolean getIsUpgradeSuccess() {
        return null;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setUpdateViewVisible(boolean b) {

    }
}

/*
 * Drives the MCU firmware upgrade row of a device upgrade screen. It binds the row's views, shows
 * the current and offered MCU versions, and turns a click into a confirmation dialog and then an
 * upgrade. BLE devices download the package from the offered URL on a worker thread and push the
 * bytes through the SDK's BLE MCU OTA call, while other devices ask the SDK to start the MCU OTA
 * remotely. Every outcome goes through setUpgradeStatus, which repaints the row through
 * Platform.get().execute. A 70-second handler task reports failure if no result has been painted
 * by then, and status reports after that only update the stored state. Call init first and
 * setWifiUpgrade before any setup method, because the no-update branch and the click listener read
 * wifiUpgrade.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements IUpgrade so the screen can drive it the same way as the WifiUpgrade it holds a
 * reference to.
 */
public class McuUpgrade implements IUpgrade {
    private static final String   TAG = "McuUpgrade";
    View           mcuUpgradeView;
    DeviceModel    deviceModel;
    TextView       mTvMcuSmallTipRight;
    TextView       mTvMcuVersionNew;
    TextView       mTvMcuUpdateTip;
    TextView       mTvMcuVersionNow;
    TextView       mTvMcuUpdateInfo;
    TextView       mTvMcuUpdateState;
    ProgressBar    mPbBleUpdateProgress;
    ImageView      mItemNext;
    /**
     * Set only when the offered package has a non-empty URL. While it is null, a BLE startUpgrade
     * only arms the timeout.
     */
    private        String         DownloadUrl;
    Handler        mHandler;
    RelativeLayout rlMcu;
    WifiUpgrade    wifiUpgrade;
    /**
     * Version offered by the server. On success it is written into the device model and into the
     * current-version label.
     */
    String         version;
    /**
     * Last status stored. Per the switch below, -1 is idle, 0 failed, 1 succeeded and 2 in
     * progress.
     */
    int            upgradeState      =-1;
    /**
     * Set once a success or failure view has actually been applied. The timeout task reads it to
     * decide whether to report failure.
     */
    AtomicBoolean isReceiveInformResult = new AtomicBoolean(false);
    /**
     * Latched by the timeout task after it reports failure. While it is set, setUpgradeStatus
     * stores the state but changes no views. startUpgrade resets both flags.
     */
    AtomicBoolean isTimeoutExecute      = new AtomicBoolean(false);
    /**
     * True only from the moment the bytes are handed to startBleMcuOTA until its success or
     * failure callback runs.
     */
    private AtomicBoolean isUpdateOta = new AtomicBoolean(false);   //判断是否正在升级ota
    /**
     * Keeps the download loop alive. It is set before the worker thread starts and cleared after
     * the OTA call is issued and in both OTA callbacks.
     */
    private AtomicBoolean isRunning   = new AtomicBoolean(false);   //判断是否运行状态

    /**
     * Set by BLE OTA success; nothing in this class clears it.
     */
    private AtomicBoolean isUpgradeSuccess = new AtomicBoolean(false);
    private Activity      activity;

    public WifiUpgrade getWifiUpgrade() {
        return wifiUpgrade;
    }

    @Override
    public void setWifiUpgrade(WifiUpgrade wifiUpgrade) {
        this.wifiUpgrade = wifiUpgrade;
    }

    @Override
    public AtomicBoolean getIsUpdateOta() {
        return isUpdateOta;
    }

    @Override
    public AtomicBoolean getIsRunning() {
        return isRunning;
    }

    @Override
    public AtomicBoolean getIsUpgradeSuccess() {
        return isUpgradeSuccess;
    }

    @Override
    public void init(View view, DeviceModel deviceModel, BaseDeviceManifest manifest, Handler mHandler) {
        mcuUpgradeView = view;
        this.deviceModel = deviceModel;
        this.mHandler = mHandler;
        // With a null view no view fields are bound and no version is shown.
        if (mcuUpgradeView != null){
            mTvMcuVersionNow = mcuUpgradeView.findViewById(R.id.tv_mcu_version_now);
            mTvMcuSmallTipRight = mcuUpgradeView.findViewById(R.id.tv_mcu_small_tip_right);
            mItemNext = mcuUpgradeView.findViewById(R.id.item_next);
            rlMcu = mcuUpgradeView.findViewById(R.id.rl_mcu);
            mTvMcuVersionNew = mcuUpgradeView.findViewById(R.id.tv_mcu_version_new);
            mTvMcuUpdateInfo = mcuUpgradeView.findViewById(R.id.tv_mcu_update_info);
            mTvMcuUpdateState = mcuUpgradeView.findViewById(R.id.tv_mcu_update_state);
            mTvMcuUpdateTip = mcuUpgradeView.findViewById(R.id.tv_mcu_update_tip);
            mPbBleUpdateProgress = mcuUpgradeView.findViewById(R.id.pb_mcu_update_progress);
            // The current MCU version is shown only when the device config says the device has an
            // MCU.
            if (manifest.getDeviceConfig().isHaveMcu) {
                String bleMcuVersion;
                // BLE devices report the MCU version directly. Other devices carry it as the
                // second comma-separated part of the device version, so "1.2.0,3.4" gives "3.4",
                // and a version with no comma gives an empty string.
                if (deviceModel.isBleDevice()) {
                    bleMcuVersion = deviceModel.getBleMcuVersion();
                } else {
                    try {
                        String[] split = deviceModel.getDeviceVersion().split(",");
                        bleMcuVersion = split.length > 1 ? split[1] : "";
                    } catch (Exception e) {
                        e.printStackTrace();
                        bleMcuVersion = "";
                    }
                }
                try {
                    // Any commas left in the value are removed before it is displayed.
                    mTvMcuVersionNow.setText(bleMcuVersion.replace(",", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean) {
        // A null bean leaves both the row and the stored info unchanged.
        if (null == updateInfoBean) {
            return;
        }
        this.updateInfoBean = updateInfoBean;
        // The server marks an available update with the string "true", compared ignoring case.
        boolean isMcuUpdate = "true".equalsIgnoreCase(this.updateInfoBean.getIsUpdate());
        //如果蓝牙升级接口判断 升级且 控件可以显示
        if (isMcuUpdate && checkSupportMcuOTA()) {
            //有新版本
            mTvMcuSmallTipRight.setVisibility(View.VISIBLE);
            mTvMcuVersionNew.setVisibility(View.VISIBLE);
            mTvMcuUpdateInfo.setVisibility(View.VISIBLE);
            mTvMcuVersionNew.setText(App.getApp().getString(R.string.x0029) + updateInfoBean.getVersionInfo());
            mTvMcuUpdateInfo.setText(updateInfoBean.getUpdateContent());
            // When the update notes are empty, the notes label is hidden again.
            if (TextUtils.isEmpty(updateInfoBean.getUpdateContent())) {
                mTvMcuUpdateInfo.setVisibility(View.GONE);
            }
            version = updateInfoBean.getVersionInfo();
            //设置升级包下载地址
            if (!(updateInfoBean.getDownloadUrl() == null || updateInfoBean.getDownloadUrl().equals(""))) {
                DownloadUrl = updateInfoBean.getDownloadUrl();
            }
            // The row gets a 15 dp top margin whenever it has an offer to show.
            setMarginTop(mcuUpgradeView,15);

            //添加判断正在升级
            if (updateInfoBean.getUpgradeStatus() == 2) {
                //正在升级中
                mPbBleUpdateProgress.setVisibility(View.GONE);
                mTvMcuUpdateState.setVisibility(View.VISIBLE);
                mTvMcuUpdateTip.setVisibility(View.VISIBLE);
                upgradeState = IUpgrade.UPGRADE_STATE_ING;
                //点击事件，不起任何作用
                rlMcu.setOnClickListener(null);
            } else {
                //设置点击弹出升级框逻辑
                setShowUpgradeDialogListener();
            }
        } else {
            // With no MCU update, the row keeps a 15 dp top gap only if the Wi-Fi upgrade has a
            // new version, and a click only says the firmware is current.
            setMarginTop(mcuUpgradeView, wifiUpgrade.isExistNewVersion() ? 15 : 0);
            rlMcu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }
    }

    /**
     * A click checks the network first. It then refuses while the Wi-Fi upgrade is in progress, so
     * an MCU upgrade is not started from this row during it. Otherwise it opens the confirmation
     * dialog.
     */
    private void setShowUpgradeDialogListener() {
        rlMcu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }
                if (wifiUpgrade.getUpgradeStatus() == IUpgrade.UPGRADE_STATE_ING) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                } else {
                    showUpgradeTipDialog();
                }
            }
        });
    }

    /**
     * 设置升级状态
     * @param upgradeState  最新状态
     * @param isFromCurrentUser  是否为本人操作升级
     */
    @Override
    public void setUpgradeStatus(int upgradeState, boolean isFromCurrentUser) {
        // The state is stored before the timeout check, so getUpgradeStatus reflects late reports
        // even after the views stop changing.
        this.upgradeState = upgradeState;
        // After the timeout has reported failure, later results are only logged, until
        // startUpgrade clears the flag.
        if (isTimeoutExecute.get()) {
            LogUtil.d(TAG, "setUpgradeStatus() called with: upgradeStatus = [" + upgradeState + "]");
            return;
        }
        switch (upgradeState) {
            //升级状态还原到正常状态
            case -1:
                // -1 only records the state and changes no views.
                break;
            //升级失败
            case 0:
                // A final result removes the pending timeout task, so the timeout cannot report
                // failure afterwards.
                cancelCheckTask();
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The result is marked inside the posted task, so the timeout only sees it
                        // once the view update has run.
                        isReceiveInformResult.set(true);
                        mTvMcuUpdateState.setVisibility(View.VISIBLE);
                        mTvMcuUpdateState.setText(R.string.x0021);
                        mTvMcuUpdateTip.setVisibility(View.GONE);
                        // Final messages get 23 dp below the status text; case 2 sets this back to
                        // 0.
                        setMarginBottom(mTvMcuUpdateState,23);
                        //设置点击弹出升级框逻辑
                        setShowUpgradeDialogListener();
                        mPbBleUpdateProgress.setVisibility(View.GONE);
                    }
                });
                break;
            //升级成功
            case 1:
                cancelCheckTask();
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        isReceiveInformResult.set(true);
                        // On success the offered version is copied into the device model and the
                        // current-version label, and the new-version hint is hidden.
                        deviceModel.setBleMcuVersion(version);
                        mTvMcuUpdateState.setVisibility(View.VISIBLE);
                        mTvMcuUpdateState.setText(R.string.x0022);
                        mTvMcuUpdateTip.setVisibility(View.GONE);
                        mTvMcuVersionNow.setText(version);
                        mTvMcuSmallTipRight.setVisibility(View.GONE);
                        setMarginBottom(mTvMcuUpdateState,23);
                        mPbBleUpdateProgress.setVisibility(deviceModel.isBleDevice() ? View.VISIBLE : View.GONE);
                        // After success, further clicks only report that the firmware is current.
                        rlMcu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(R.string.global_tip_latest_version);
                            }
                        });
                    }
                });
                break;
            //正在升级中
            case 2:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The progress bar is shown only to the user who started the upgrade, and
                        // only for BLE devices, since only the BLE OTA callback reports progress
                        // here.
                        if (isFromCurrentUser){
                            //BLE设备支持进度条显示
                            mPbBleUpdateProgress.setVisibility(deviceModel.isBleDevice() ? View.VISIBLE : View.GONE);
                        }else {
                            //蓝牙升级情况下设备对于其他用户不显示升级进度(后期可以根据需求修改)
                            mPbBleUpdateProgress.setVisibility(View.GONE);
                        }

                        setMarginBottom(mTvMcuUpdateState,0);
                        mTvMcuUpdateState.setVisibility(View.VISIBLE);
                        mTvMcuUpdateState.setText(R.string.x0018);
                        mTvMcuUpdateTip.setVisibility(View.VISIBLE);
                        // Clicks are disabled while the upgrade runs.
                        rlMcu.setOnClickListener(null);
                    }
                });
                break;


        }
    }

    @Override
    public int getUpgradeStatus() {
        return upgradeState;
    }


    /**
     * Timeout task that startTimeoutCheckTask posts to run 70 s later. It shows a toast if the
     * network is down. If no final result has been painted by then, it reports failure and only
     * afterwards sets isTimeoutExecute. Setting the flag first would make setUpgradeStatus skip
     * the failure view.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!NetStatusUtil2.isActiveNetworkConnected(mcuUpgradeView.getContext())) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_network_error);

                    }
                });
            }
            if (!isReceiveInformResult.get()) {
                setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL,true);
                isTimeoutExecute.set(true);
            }

        }
    };

    /**
     * Runs on the thread that startUpgrade starts. It downloads the package, then hands the bytes
     * to the SDK's BLE MCU OTA. The body runs once per start, because isRunning is cleared right
     * after the OTA call returns.
     */
    Runnable downLoadRun = new Runnable() {
        @Override
        public void run() {
            while (isRunning.get()) {
                byte[] fileBytes = convertUrlToByte(DownloadUrl);

                // If the download fails, failure is reported and the thread ends without calling
                // the SDK.
                if (fileBytes == null) {
                    setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                    ToastUtils.show(App.getApp().getString(R.string.x0025));
                    return;
                }
                if (deviceModel == null){
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    return;
                }
                byte[] finalFileBytes = fileBytes;
                LogUtil.i(TAG, "startOTA");
                isUpdateOta.set(true);
                // The callbacks can fire after this thread has moved on. Success and failure both
                // clear the running flags before they report status.
                SYSdk.getDeviceInstance().startBleMcuOTA(deviceModel.getDeviceId(), finalFileBytes, new BleOTACallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "startOTA: onSuccess version=" + version);
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        isUpgradeSuccess.set(true);
                        deviceModel.setBleMcuVersion(version);
                        setUpgradeStatus(IUpgrade.UPGRADE_STATE_SUCCESS, true);
                    }

                    @Override
                    public void onFail(int i) {
                        LogUtil.i(TAG, "startOTA: onFail" + i);
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
                        // The numeric failure code is passed to the shared error handler as a
                        // string, with an empty message.
                        AppHelper.processNetworkError(String.valueOf(i), "");
                    }

                    @Override
                    public void onProgress(int i) {
                        LogUtil.i(TAG, "startOTA: onProgress" + i);
                        mPbBleUpdateProgress.setProgress(i);
                    }

                });
                isRunning.set(false);
            }
        }
    };

    @Override
    public void startUpgrade() {
        // Both flags are reset so the new timeout can report failure and status updates reach the
        // views again.
        isReceiveInformResult.set(false);
        isTimeoutExecute.set(false);
        startTimeoutCheckTask();
        //BLE设备
        if (deviceModel.isBleDevice()) {
            // If there is no download URL, a BLE upgrade starts nothing but the timeout, which
            // reports failure after 70 s.
            if (!(DownloadUrl == null || DownloadUrl.equals(""))) {
                isRunning.set( true);
                // Posting the same Runnable again queues a second delayed run; removeCallbacks in
                // cancelCheckTask removes every pending copy.
                startTimeoutCheckTask();
                new Thread(downLoadRun).start();
                // The in-progress view is shown as soon as the thread starts, before the download
                // finishes.
                setUpgradeStatus(IUpgrade.UPGRADE_STATE_ING,true);
            }
        //非BLE设备
        } else {
            // For non-BLE devices, a successful request only means the upgrade has started. The
            // final result has to come from a later setUpgradeStatus call, or the timeout reports
            // failure.
            SYSdk.getDeviceInstance().deviceMcuOTA(deviceModel.getDeviceId(), new ResultCallBack() {
                @Override
                public void onSuccess(Object result){
                    setUpgradeStatus(IUpgrade.UPGRADE_STATE_ING,true);
                }

                @Override
                public void onError(String code, String error) {
                    setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL,true);
                    AppHelper.processNetworkError(code,error);
                }
            });
        }
    }

    /**
     * 显示升级弹框
     */
    @Override
    public void showUpgradeTipDialog() {
        // The dialog text is a format string filled with the offered version using the English
        // locale.
        String formatUpgrade = App.getApp().getString(R.string.x0011);
        String upgradeVersion = AppHelper.format(Locale.ENGLISH, formatUpgrade, version);
        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(mcuUpgradeView.getContext(),
                upgradeVersion,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming starts the upgrade directly; no further check is made here.
                        startUpgrade();
                    }
                });
        dialog.show();
    }
    @Override
    public boolean isExistNewVersion() {
        // Uses the info stored by the last setupWithUpgradeInfo or reInitUpgradeInfo call.
        return "true".equalsIgnoreCase(updateInfoBean.getIsUpdate());
    }

    @Override
    public void startTimeoutCheckTask() {
        LogUtil.d(TAG, "startTimeoutCheckTask() called");
        if (mHandler != null) {
            // 70 * 1000 ms is 70 s. With no handler, no timeout is armed.
            mHandler.postDelayed(mRunnable, 70 * 1000);
        }
    }

    @Override
    public void cancelCheckTask() {
        LogUtil.d(TAG, "cancelCheckTask() called");
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Both margin helpers cast the layout params to LinearLayout.LayoutParams, so the view must
     * sit in a LinearLayout. Margins are given in dp and converted to px.
     */
    private void setMarginBottom(View view, int marginBottom) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                ScreenUtils.dp2px(App.getApp(), marginBottom));
        view.setLayoutParams(layoutParams);
    }

    private void setMarginTop(View view, int marginTop) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, ScreenUtils.dp2px(App.getApp(), marginTop),
                layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Last server upgrade info, set by setupWithUpgradeInfo or reInitUpgradeInfo.
     */
    UpdateInfoBean updateInfoBean;

    /**
     * 升级信息重初始化
     * @param updateInfoBean 升级信息
     */
    public void reInitUpgradeInfo(UpdateInfoBean updateInfoBean) {
        if (null == updateInfoBean) {
            return;
        }
        this.updateInfoBean = updateInfoBean;
        // Unlike init, this always takes the MCU version from the second comma part of the device
        // version, even for BLE devices.
        String[] split = deviceModel.getDeviceVersion().split(",");
        String bleMcuVersion = split.length > 1 ? split[1] : "";
        mTvMcuVersionNow.setText(bleMcuVersion);
        boolean isMcuUpdate = "true".equalsIgnoreCase(this.updateInfoBean.getIsUpdate());
        //如果蓝牙升级接口判断 升级且 控件可以显示
        if (isMcuUpdate ) {
            //添加判断正在升级
            setMarginTop(mcuUpgradeView,15);
            version = updateInfoBean.getVersionInfo();
            // The progress bar visibility is not touched on this path.
            if (updateInfoBean.getUpgradeStatus() == 2) {
                //正在升级中
                mTvMcuUpdateState.setVisibility(View.VISIBLE);
                mTvMcuUpdateTip.setVisibility(View.VISIBLE);
                upgradeState = IUpgrade.UPGRADE_STATE_ING;
                //点击事件，不起任何作用
                rlMcu.setOnClickListener(null);
            } else {
                //设置点击弹出升级框逻辑
                setShowUpgradeDialogListener();
            }
        } else {
            setMarginTop(mcuUpgradeView,wifiUpgrade.isExistNewVersion() ? 15 : 0);
            // In the no-update case, a click also hides the new-version hint and the notes labels
            // before the toast.
            rlMcu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvMcuSmallTipRight.setVisibility(View.GONE);
                    mTvMcuVersionNew.setVisibility(View.GONE);
                    mTvMcuUpdateInfo.setVisibility(View.GONE);
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 通过URL下载到byte中。
     *
     * @param theUrl 下载地址
     */
    private byte[] convertUrlToByte(String theUrl) {
        InputStream in ;
        // The file name is the last path segment of the URL, so ".../pkg/mcu_v2.bin" gives
        // "mcu_v2.bin"; any query string stays part of the name.
        String[] split = theUrl.split("/");
        String fileName = "";
        if (split != null && split.length >0){
            fileName = split[split.length-1];
        }
        byte[] b = null;
        try {
            // The package is cached under that name in the app's internal files directory.
            final String parentPath = "" +  App.getApp().getFilesDir();

            LogUtil.i(TAG, "startTime=" + System.currentTimeMillis());
            File ff = new File(parentPath);
            // An existing file with the same name is replaced by an empty one before the download.
            if (!ff.exists()) {
                ff.mkdirs();
            } else {
                File file1 = new File(parentPath + "/" + fileName);
                if (file1.exists()) {
                    LogUtil.i(TAG, "file.exists()");
                    file1.delete();
                    file1.createNewFile();
                }
            }
            URLConnection conn = new URL(theUrl).openConnection();
            conn.connect();
            in = conn.getInputStream();
            // The server must send a positive Content-Length, which sizes the read buffer. A
            // missing length throws, and the catch below returns null.
            int oldLen = conn.getContentLength();
            if(oldLen<=0){
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (in == null) {
                throw new RuntimeException("stream is null");
            }

            FileOutputStream out = new FileOutputStream(parentPath + "/" + fileName);
            b = new byte[oldLen];
            int downLoadFileSize = 0;
            int readSize = 0;
            // Each read puts at most oldLen bytes into the same buffer and writes them straight to
            // the file, so the buffer ends up holding only the last chunk. The real bytes are read
            // back from disk below.
            while ((readSize = in.read(b)) != -1) {
                out.write(b, 0, readSize);
                downLoadFileSize += readSize;
                LogUtil.i(TAG, "downLoadFileSize:" + downLoadFileSize);
            }

            in.close();
            out.close();

            // The stored file is read back into a new buffer sized by available().
            FileInputStream ins = new FileInputStream(parentPath + "/" + fileName);
            b = new byte[ins.available()];
            int fileSize = 0;
            int tmpFileSize = 0;
            while ((tmpFileSize = ins.read(b)) != -1) {
                fileSize += tmpFileSize;
            }
            ins.close();
            if (fileSize > 0) {
                return b;
            }

        } catch (Exception e) {
            // Any failure, including the size and stream checks above, returns null, so the caller
            // reports failure.
            LogUtil.e(TAG, "error: " + e.getMessage(), e);
            return null;
        }


        return b;
    }

    /**
     * Always true, so only the server's update flag decides whether the MCU update is offered.
     */
    public boolean checkSupportMcuOTA() {
        return true;
    }

    /**
     * No-op for the MCU row.
     */
    @Override
    public void setUpdateViewVisible(boolean isWifiOnLineState) {

    }

    /**
     * No-op; BLE progress reaches the bar through the OTA onProgress callback instead.
     */
    @Override
    public void setUpgradeProgress(int bleUpgradeProgress) {

    }
}

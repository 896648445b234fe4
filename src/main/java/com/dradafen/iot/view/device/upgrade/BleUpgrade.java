/*
 * Drives the Bluetooth firmware-upgrade row of a device screen. init binds the row's views and
 * shows the current version, and setupWithUpgradeInfo reads the server's update info to decide
 * whether a tap offers an upgrade. A tap runs network, MCU-upgrade, Bluetooth and online checks
 * before a confirmation dialog. Confirming either asks the SDK to run a BLE OTA, or, for mesh
 * devices, downloads the firmware on a background thread and hands its bytes to the Sig Mesh OTA
 * call. Status changes are repainted through setUpgradeStatus, while the shared AtomicBooleans let
 * callers see whether the download, OTA or success has happened.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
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

import org.greenrobot.eventbus.EventBus;

public class BleUpgrade implements IUpgrade {
    private static final String TAG = "BleUpgrade";
    private View bleUpgradeView;
    private TextView mTvBleVersionNow, mTvBleSmallTipRight, mTvBleVersionNew, mTvBleUpdateInfo, mTvBleUpdateState, mTvBleUpdateTip;
    private ProgressBar mPbBleUpdateProgress;
    private RelativeLayout rlBle;
    /**
     * Starts at -1, meaning no status has been set yet; setupWithUpgradeInfo and setUpgradeStatus
     * both write it.
     */
    private int upgradeState = -1;//0 未升级  1已升级完成 2升级中
    private Handler mHandler;
    /**
     * Consulted only when the row is tapped: if the MCU upgrader reports status 2, the BLE upgrade
     * is refused with a toast.
     */
    private McuUpgrade mcuUpgrade;
    private Activity activity;

    public McuUpgrade getMcuUpgrade() {
        return mcuUpgrade;
    }

    public void setMcuUpgrade(McuUpgrade mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
    }

    /**
     * Used only for gateways with no BLE update, to pick the top margin, so it must be set before
     * setupWithUpgradeInfo in that case.
     */
    private WifiUpgrade wifiUpgrade;

    public WifiUpgrade getWifiUpgrade() {
        return wifiUpgrade;
    }

    @Override
    public void setWifiUpgrade(WifiUpgrade wifiUpgrade) {
        this.wifiUpgrade = wifiUpgrade;
    }

    /**
     * Stays empty unless the update info carries a non-empty URL; while empty, confirming the
     * dialog does nothing for mesh devices.
     */
    private String DownloadUrl = "";
    private UpdateInfoBean updateInfoBean;
    private DeviceModel deviceModel;
    /**
     * Target version from the update info; it fills the dialog text and, after a mesh success, the
     * current-version label and deviceModel.
     */
    private String version;
    /**
     * True only while the Sig Mesh startOTA call is outstanding: set just before it, cleared in
     * its success and failure callbacks.
     */
    private AtomicBoolean isUpdateOta = new AtomicBoolean(false);

    @Override
    public AtomicBoolean getIsUpdateOta() {
        return isUpdateOta;
    }

    public void setIsUpdateOta(AtomicBoolean isUpdateOta) {
        this.isUpdateOta = isUpdateOta;
    }

    @Override
    public AtomicBoolean getIsRunning() {
        return isRunning;
    }

    public void setIsRunning(AtomicBoolean isRunning) {
        this.isRunning = isRunning;
    }

    @Override
    public AtomicBoolean getIsUpgradeSuccess() {
        return isUpgradeSuccess;
    }

    public void setIsUpgradeSuccess(AtomicBoolean isUpgradeSuccess) {
        this.isUpgradeSuccess = isUpgradeSuccess;
    }


    /**
     * Gates the download loop in downLoadRun, so it is set before that thread starts and cleared
     * once startOTA returns or reports back.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Set only when a mesh OTA succeeds; nothing in this class resets it.
     */
    private AtomicBoolean isUpgradeSuccess = new AtomicBoolean(false);

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The device version is comma-separated; gateways keep the BLE version in the second field,
     * other devices in the first. With "1.2,3.4" a gateway shows "3.4" and others "1.2". Any
     * exception, such as a gateway version with no comma, is printed and leaves the label
     * unchanged.
     */
    @Override
    public void init(View bleUpgradeView, DeviceModel deviceModel, BaseDeviceManifest deviceManifest, Handler mHandler) {
        try {
            this.bleUpgradeView = bleUpgradeView;
            this.deviceModel = deviceModel;
            this.mHandler = mHandler;
            if (bleUpgradeView != null) {
                mTvBleVersionNow = bleUpgradeView.findViewById(R.id.tv_ble_version_now);
                mTvBleSmallTipRight = bleUpgradeView.findViewById(R.id.tv_ble_small_tip_right);
                mPbBleUpdateProgress = bleUpgradeView.findViewById(R.id.pb_ble_update_progress);
                rlBle = bleUpgradeView.findViewById(R.id.rl_ble);
                mTvBleVersionNew = bleUpgradeView.findViewById(R.id.tv_ble_version_new);
                mTvBleUpdateInfo = bleUpgradeView.findViewById(R.id.tv_ble_update_info);
                mTvBleUpdateState = bleUpgradeView.findViewById(R.id.tv_ble_update_state);
                mTvBleUpdateTip = bleUpgradeView.findViewById(R.id.tv_ble_update_tip);
                if (AppHelper.checkIsGateway(deviceModel.getDeviceId())) {
                    String sBleVersion = deviceModel.getDeviceVersion().split(",")[1];
                    mTvBleVersionNow.setText(sBleVersion);
                } else {
                    String sBleVersion = deviceModel.getDeviceVersion().split(",")[0];
                    mTvBleVersionNow.setText(sBleVersion);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null bean returns early and keeps the previous info. isUpdate is compared with "true"
     * ignoring case; any other value goes to the no-update branch, whose taps only toast.
     */
    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean) {
        if (updateInfoBean == null) {
            return;
        } else {
            this.updateInfoBean = updateInfoBean;
            if ("true".equalsIgnoreCase(this.updateInfoBean.getIsUpdate())) {
                mTvBleSmallTipRight.setVisibility(View.VISIBLE);
                mTvBleVersionNew.setVisibility(View.VISIBLE);
                mTvBleUpdateInfo.setVisibility(View.VISIBLE);
                mTvBleVersionNew.setText(App.getApp().getString(R.string.x0026) + updateInfoBean.getVersionInfo());
                mTvBleUpdateInfo.setText(updateInfoBean.getUpdateContent());
                if (TextUtils.isEmpty(updateInfoBean.getUpdateContent())) {
                    mTvBleUpdateInfo.setVisibility(View.GONE);
                }
                version = updateInfoBean.getVersionInfo();
                // A null or empty URL keeps whatever URL was stored before.
                if (null != updateInfoBean.getDownloadUrl() && !updateInfoBean.getDownloadUrl().equals("")) {
                    DownloadUrl = updateInfoBean.getDownloadUrl();
                }
                setMarginTop(bleUpgradeView, 15);
                // The dialog listener is installed first; when the server reports an upgrade
                // already in progress it is replaced by null below so the row ignores taps.
                setShowUpgradeDialogListener();
                if (updateInfoBean.getUpgradeStatus() == 2) {
                    mPbBleUpdateProgress.setVisibility(View.GONE);
                    mTvBleUpdateState.setVisibility(View.VISIBLE);
                    mTvBleUpdateState.setText(R.string.x0018);
                    mTvBleUpdateTip.setVisibility(View.VISIBLE);
                    setMarginBottom(mTvBleUpdateState, 0);
                    upgradeState = 2;
                    rlBle.setOnClickListener(null);
                } else {
                    setShowUpgradeDialogListener();
                }
            } else {
                // Without a BLE update, a gateway drops its top margin to 0 dp when the Wi-Fi row
                // has no new version either, otherwise 15 dp.
                if (AppHelper.checkIsGateway(deviceModel.getDeviceId())) {
                    setMarginTop(bleUpgradeView, wifiUpgrade.isExistNewVersion() ? 15 : 0);
                } else {
                    setMarginTop(bleUpgradeView, 15);
                }
                rlBle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(R.string.global_tip_latest_version);
                    }
                });
            }
        }
    }

    /**
     * Checks run in order and any failure stops the tap: network, MCU upgrade in progress,
     * Bluetooth enabled, device cached and online.
     */
    private void setShowUpgradeDialogListener() {
        rlBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }
                if (mcuUpgrade != null) {
                    if (mcuUpgrade.getUpgradeStatus() == 2) {
                        ToastUtils.show(App.getApp().getString(R.string.x0024));
                        return;
                    }
                }
                //查看蓝牙是否打开没有打开跳转到系统设置界面
                if (!PermissionUtils.checkBluetooth()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(intent, 1000);
                    return;
                }

                try {
                    DeviceModel deviceModel1 = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId());
                    // A device missing from the SDK cache ends the tap silently, but an exception
                    // during the lookup is only printed and the dialog still opens.
                    if (deviceModel1 == null) {
                        return;
                    }
                    if (!deviceModel1.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showUpgradeTipDialog();
            }
        });
    }

    /**
     * upgradeState changes at once on the caller's thread, while view changes run later as tasks
     * handed to Platform.get().execute. The ble flag matters only for status 2, where false hides
     * the progress bar; values other than 0, 1 and 2 are stored without repainting.
     */
    @Override
    public void setUpgradeStatus(int status, boolean ble) {
        upgradeState = status;
        switch (status) {
            case 0://未更新
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvBleUpdateState.setVisibility(View.VISIBLE);
                        mTvBleUpdateState.setText(R.string.x0021);
                        mTvBleUpdateTip.setVisibility(View.GONE);
                        setMarginBottom(mTvBleUpdateState, 23);
                        setShowUpgradeDialogListener();
                        mPbBleUpdateProgress.setVisibility(View.GONE);
                    }
                });
                break;
            case 1://已更新
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvBleUpdateState.setText(R.string.x0022);
                        mTvBleUpdateTip.setVisibility(View.GONE);
                        mTvBleUpdateState.setVisibility(View.VISIBLE);
                        mTvBleVersionNow.setText(version);
                        mTvBleSmallTipRight.setVisibility(View.GONE);
                        setMarginBottom(mTvBleUpdateState, 23);
                        // After success the progress bar stays visible for mesh devices and is
                        // hidden for others.
                        mPbBleUpdateProgress.setVisibility(deviceModel.isMeshDevice() ? View.VISIBLE : View.GONE);
                        rlBle.setOnClickListener((v) -> ToastUtils.show(R.string.global_tip_latest_version));
                    }
                });
                break;
            case 2://更新中

                Platform.get().execute(() -> {
                    if (ble) {
                        mPbBleUpdateProgress.setVisibility(deviceModel.isMeshDevice() ? View.VISIBLE : View.GONE);
                    } else {
                        mPbBleUpdateProgress.setVisibility(View.GONE);
                    }
                    mTvBleUpdateState.setVisibility(View.VISIBLE);
                    mTvBleUpdateState.setText(R.string.x0018);
                    mTvBleUpdateTip.setVisibility(View.VISIBLE);
                    setMarginBottom(mTvBleUpdateState, 0);
                    // A null listener makes the row ignore taps while the upgrade runs.
                    rlBle.setOnClickListener(null);
                });

                break;
        }
    }

    @Override
    public int getUpgradeStatus() {
        return upgradeState;
    }

    /**
     * No-op for this upgrader.
     */
    @Override
    public void setUpdateViewVisible(boolean visible) {

    }

    /**
     * No-op here; mesh progress is written straight to the bar by the OTA onProgress callback.
     */
    @Override
    public void setUpgradeProgress(int progress) {

    }

    /**
     * No-op; upgrades start from the confirmation dialog instead.
     */
    @Override
    public void startUpgrade() {

    }

    /**
     * The message is formatted with Locale.ENGLISH so the version is inserted without
     * locale-specific formatting. Mesh devices need a stored download URL, otherwise confirming
     * does nothing. Other devices delegate the OTA to the SDK, and this path only moves the row to
     * state 2 on success or back to 0 on error.
     */
    @Override
    public void showUpgradeTipDialog() {
        String formatStr = App.getApp().getString(R.string.x0010);
        String message = AppHelper.format(Locale.ENGLISH, formatStr, version);
        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(bleUpgradeView.getContext(), message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceModel.isMeshDevice()) {
                    if (DownloadUrl != null && !DownloadUrl.equals("")) {
                        // isRunning must be true before the thread starts, because downLoadRun
                        // only runs its loop body while it is set.
                        isRunning.set(true);
                        startTimeoutCheckTask();
                        new Thread(downLoadRun).start();
                        setUpgradeStatus(2, true);
                    }
                } else {
                    SYSdk.getDeviceInstance().deviceBleOTA(deviceModel.getDeviceId(), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            setUpgradeStatus(2, true);
                        }

                        @Override
                        public void onError(String errorCode, String description) {
                            setUpgradeStatus(0, true);
                            AppHelper.processNetworkError(errorCode, description);
                        }
                    });
                }

            }
        });
        dialog.show();
    }

    /**
     * Requires setupWithUpgradeInfo to have stored a non-null bean first, since updateInfoBean is
     * read directly.
     */
    @Override
    public boolean isExistNewVersion() {
        return "true".equalsIgnoreCase(updateInfoBean.getIsUpdate());
    }


    /**
     * Runs once, 60 seconds after scheduling; it only toasts a network error when offline and does
     * not change the upgrade state or stop the OTA.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!NetStatusUtil2.isActiveNetworkConnected(bleUpgradeView.getContext())) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_network_error);
                    }
                });

            }
        }
    };

    /**
     * 60 * 1000L is 60000 ms; without a handler nothing is scheduled.
     */
    @Override
    public void startTimeoutCheckTask() {
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, 60 * 1000L);
        }
    }

    @Override
    public void cancelCheckTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * The view's parent must use LinearLayout.LayoutParams or the cast throws. Only the bottom
     * margin changes, converted from dp to px; 23 dp at density 2 becomes 46 px.
     */
    private void setMarginBottom(View view, int bottom) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, ScreenUtils.dp2px(bleUpgradeView.getContext(), bottom));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same as setMarginBottom but for the top margin, converting with the application context.
     */
    private void setMarginTop(View view, int top) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, ScreenUtils.dp2px(App.getApp(), top), layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    // Downloads the firmware into the app files dir and returns its bytes
    private byte[] convertUrlToByte(String url) {
        // The file name is the last path segment of the URL, e.g. ".../fw/ble_v2.bin" gives
        // "ble_v2.bin".
        String[] split = url.split("/");
        String fileName = "";
        if (split != null && split.length > 0) {
            fileName = split[split.length - 1];
        }

        byte[] result = null;
        InputStream stream = null;
        int bytesum = 0;
        try {
            String savePath = App.getApp().getFilesDir() + "";
            LogUtil.i(TAG, "startTime=" + System.currentTimeMillis());
            File directory = new File(savePath);
            // A missing directory is created; otherwise an existing file of the same name is
            // deleted and recreated empty before the download.
            if (!directory.exists()) {
                directory.mkdirs();
            } else {
                File file = new File(savePath + "/" + fileName);
                if (file.exists()) {
                    LogUtil.i(TAG, "file.exists()");
                    file.delete();
                    file.createNewFile();
                }
            }
            URL url1 = new URL(url);
            URLConnection tc = url1.openConnection();
            tc.connect();
            stream = tc.getInputStream();
            int filesize = tc.getContentLength();
            // A missing or zero content length throws, which the catch below turns into a null
            // return.
            if (filesize <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (stream == null) {
                throw new RuntimeException("stream is null");
            }
            FileOutputStream fs = new FileOutputStream(savePath + "/" + fileName);
            // The buffer is sized to the reported length; read may still return fewer bytes per
            // call, so the loop writes each chunk until -1.
            byte[] buf = new byte[filesize];
            int byteread = 0;
            int downLoadFileSize = 0;
            while ((byteread = stream.read(buf)) != -1) {
                fs.write(buf, 0, byteread);
                downLoadFileSize += byteread;
                LogUtil.i(TAG, "downLoadFileSize:" + downLoadFileSize);

            }
            stream.close();
            fs.close();
            // The saved file is read back into an array sized by available(); bytesum only counts
            // the bytes read.
            FileInputStream fileInputStream = new FileInputStream(savePath + "/" + fileName);
            result = new byte[fileInputStream.available()];
            int l;
            while ((l = fileInputStream.read(result)) != -1) {
                bytesum += l;
            }
            fileInputStream.close();
            if (bytesum > 0) {
                return result;
            } else {
                return result;
            }
        } catch (Exception e) {
            // Any failure in download, write or read-back is logged and null is returned, which
            // downLoadRun treats as a failed download.
            LogUtil.e(TAG, "error: " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Runs on its own thread from the dialog. A null download moves the row back to state 0 with a
     * toast; otherwise the bytes go to startOTA addressed by the device's handle MAC.
     */
    Runnable downLoadRun = new Runnable() {
        @Override
        public void run() {
            // 联网读取数据
            while (isRunning.get()) {
                byte[] bytes = convertUrlToByte(DownloadUrl);
                if (bytes == null) {
                    setUpgradeStatus(0, true);
                    ToastUtils.show(App.getApp().getString(R.string.x0025));
                    return;
                }
                if (deviceModel == null) {
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    return;
                }
                LogUtil.i(TAG, "startOTA");
                isUpdateOta.set(true);
                SYSdk.getSigMeshInstance().startOTA(deviceModel.getHandleDeviceMac(), bytes, new MeshOTACallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "startOTA: onSuccess" + " version=" + version);
                        if (!TextUtils.isEmpty(version)) {
                            // The EventBleDeviceUpdate with code 80001 is posted only when the
                            // target version is non-empty.
                            EventBus.getDefault().post(new EventBleDeviceUpdate(80001).append(version));
                        }
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        isUpgradeSuccess.set(true);
                        deviceModel.setDeviceVersion(version);
                        // autoConnect(true) is called after both success and failure.
                        SYSdk.getSigMeshInstance().autoConnect(true);
                        setUpgradeStatus(1, true);
                    }

                    @Override
                    public void onFail(int code) {
                        LogUtil.i(TAG, "startOTA: onFail" + code);
                        SYSdk.getSigMeshInstance().autoConnect(true);
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        setUpgradeStatus(0, true);
                        AppHelper.processNetworkError(String.valueOf(code), "");
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtil.i(TAG, "startOTA: onProgress" + progress);
                        // Progress goes straight to the bar here; setUpgradeProgress is not
                        // involved.
                        mPbBleUpdateProgress.setProgress(progress);
                    }
                });
                // Cleared as soon as startOTA returns, without waiting for its callbacks, so the
                // loop body runs once per start.
                isRunning.set(false);
            }
        }
    };

}

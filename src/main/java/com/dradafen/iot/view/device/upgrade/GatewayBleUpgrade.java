/*
 * Drives the Bluetooth mesh firmware upgrade of one device, either a gateway or a BLE mesh device,
 * and keeps that device's row on the upgrade screen in step with it. init binds the views and
 * registers this object as a mesh status listener, and setupWithUpgradeInfo decides whether the
 * row offers an upgrade. Confirming the dialog fetches the gateway's mesh, scans for the device by
 * MAC and switches into that mesh; onMeshLogin then starts a thread that downloads the firmware
 * and hands it to startOTA, and on success the code switches back to the mesh from getMesh. The
 * three AtomicBoolean flags, upgradeState and a 60-second timeout posted on the shared Handler tie
 * these asynchronous steps together.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 网关升级
 */
public class GatewayBleUpgrade implements IUpgrade, OnSigMeshStatusListener {

    private static final String TAG = "BleUpgrade";

    private View bleUpgradeView;
    /**
     * State codes as this code sets them: -1 before any update, 2 while an upgrade runs, 1 after
     * OTA success, 0 after a failure and 3 when the 60-second timeout fires.
     */
    private int upgradeState = -1;

    private TextView mTvBleVersionNow;

    private Activity activity;
    private McuUpgrade mcuUpgrade;
    private WifiUpgrade wifiUpgrade;
    private TextView mTvBleSmallTipRight;
    private ProgressBar mPbBleUpdateProgress;
    /**
     * The gateway's mesh, filled in by getGatewayMesh; the scan callback switches meshes only once
     * this is non-null.
     */
    MeshStorage mMeshStorage;

    private RelativeLayout rlBle;
    private TextView mTvBleVersionNew;
    private TextView mTvBleUpdateInfo;
    private TextView mTvBleUpdateState;
    private TextView mTvBleUpdateTip;

    private UpdateInfoBean updateInfoBean;
    private String version;
    /**
     * Stays empty unless the update info carries a URL, and the dialog's confirm starts nothing
     * while it is empty.
     */
    private String DownloadUrl = "";
    /**
     * Handler given to init; when it is null, no timeout task is ever posted or removed.
     */
    private Handler mHandler;

    /**
     * Set true just before startOTA is called; the OTA callbacks, the timeout and the other
     * failure paths set it back to false.
     */
    private AtomicBoolean isUpdateOta = new AtomicBoolean(false);//是否ota升级
    /**
     * Set when the confirm starts the process; cleared by the failure paths, the timeout, OTA
     * success and at the end of the download loop's pass.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Set only in the OTA success callback, and nothing here resets it.
     */
    private AtomicBoolean isUpgradeSuccess = new AtomicBoolean(false);
    private DeviceModel deviceModel;


    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public McuUpgrade getMcuUpgrade() {
        return mcuUpgrade;
    }

    public void setMcuUpgrade(McuUpgrade mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
    }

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

    /**
     * Replacing the instance makes this object share the caller's flag; later calls to
     * getIsUpdateOta return the new object. The other two setters below work the same way.
     */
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
     * Registers the listener first so that onMeshLogin reaches this object. Any exception, such as
     * a version string with no comma on a gateway, is printed and swallowed, which can leave some
     * views unbound.
     */
    @Override
    public void init(View firmComponent, DeviceModel deviceModel, BaseDeviceManifest manifest, Handler mHandler) {

        try {
            SYSdk.getSigMeshInstance().registerSigMeshStatusListener(this);
            bleUpgradeView = firmComponent;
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

                // The device version is a comma-separated list: a gateway shows its second entry
                // and any other device its first. For "1.2,3.4" a gateway shows "3.4" and another
                // device shows "1.2".
                if (AppHelper.checkIsGateway(deviceModel.getDeviceId())) {
                    String mcuVersion = deviceModel.getDeviceVersion().split(",")[1];
                    mTvBleVersionNow.setText(mcuVersion);
                } else {
                    String mcuVersion = deviceModel.getDeviceVersion().split(",")[0];
                    mTvBleVersionNow.setText(mcuVersion);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null bean. The update flag is compared as a case-insensitive string, so
     * "TRUE" also counts as an update.
     */
    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean) {
        if (updateInfoBean == null) return;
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
            // A null or empty URL in the new bean keeps whatever URL was stored before.
            if (updateInfoBean.getDownloadUrl() != null && !updateInfoBean.getDownloadUrl().equals("")) {
                DownloadUrl = updateInfoBean.getDownloadUrl();
            }
            setMarginTop(bleUpgradeView, 15);

            // Status 2 means an upgrade is already in progress: the row shows the in-progress text
            // and tip with no progress bar, and clicks are removed.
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
            // A gateway's row gets a 0 dp top margin only when the Wi-Fi upgrade has no new
            // version either, so wifiUpgrade must be set before this call for gateways.
            if (AppHelper.checkIsGateway(deviceModel.getDeviceId())) {
                setMarginTop(bleUpgradeView, wifiUpgrade.isExistNewVersion() ? 15 : 0);
            } else {
                setMarginTop(bleUpgradeView, 15);
            }

            rlBle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }
    }

    /**
     * The guards run in order and the first that fails ends the click: the network, an MCU upgrade
     * with status 2, Bluetooth being enabled, then the cached device being online. Only when all
     * of them pass does the confirm dialog open.
     */
    private void setShowUpgradeDialogListener() {
        rlBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }

                if (mcuUpgrade != null && mcuUpgrade.getUpgradeStatus() == 2) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                    return;
                }

                if (!PermissionUtils.checkBluetooth()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Asks the user to turn Bluetooth on, using request code 1000; the row must
                    // then be clicked again.
                    activity.startActivityForResult(enableIntent, 1000);
                    return;
                }

                try {
                    // A device missing from the cache ends the click with no message. An exception
                    // from the lookup is printed, and the dialog still opens.
                    DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId());
                    if (device == null) {
                        return;
                    }
                    if (!device.isOnline()) {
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
     * The field is updated at once. Each branch that changes the row wraps its view changes in a
     * Runnable passed to Platform.get().execute, and the same path is used by SDK callbacks, the
     * download thread and the timeout.
     */
    @Override
    public void setUpgradeStatus(int upgradeState, boolean isReset) {

        this.upgradeState = upgradeState;
        if (upgradeState == -1) {

        } else if (upgradeState == 0 || upgradeState == 3) {
            // Failure (0) and timeout (3) both remove the pending timeout, reset and hide the
            // progress bar, and restore the upgrade dialog click so the user can try again.
            cancelCheckTask();
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    mTvBleUpdateState.setVisibility(View.VISIBLE);
                    mTvBleUpdateState.setText(R.string.x0021);
                    mTvBleUpdateTip.setVisibility(View.GONE);
                    setMarginBottom(mTvBleUpdateState, 23);
                    setShowUpgradeDialogListener();
                    mPbBleUpdateProgress.setProgress(0);
                    mPbBleUpdateProgress.setVisibility(View.GONE);
                }
            });
        } else if (upgradeState == 1) {
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    mTvBleUpdateState.setText(R.string.x0022);
                    mTvBleUpdateTip.setVisibility(View.GONE);
                    mTvBleUpdateState.setVisibility(View.VISIBLE);
                    // On success the current-version label takes the new version from the update
                    // info, and later clicks only report that the firmware is the latest.
                    mTvBleVersionNow.setText(version);
                    mTvBleSmallTipRight.setVisibility(View.GONE);
                    setMarginBottom(mTvBleUpdateState, 23);
                    mPbBleUpdateProgress.setVisibility(View.VISIBLE);
                    rlBle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.show(R.string.global_tip_latest_version);
                        }
                    });

                }
            });
        } else if (upgradeState == 2) {
            Platform.get().execute(() -> {
                // isReset decides whether the progress bar shows while the upgrade is in progress.
                if (isReset) {
                    mPbBleUpdateProgress.setVisibility(View.VISIBLE);
                } else {
                    mPbBleUpdateProgress.setVisibility(View.GONE);
                }

                mTvBleUpdateState.setVisibility(View.VISIBLE);
                mTvBleUpdateState.setText(R.string.x0018);
                mTvBleUpdateTip.setVisibility(View.VISIBLE);
                setMarginBottom(mTvBleUpdateState, 0);
                rlBle.setOnClickListener(null);
            });
        }
    }

    @Override
    public int getUpgradeStatus() {
        return upgradeState;
    }

    @Override
    public void showUpgradeTipDialog() {
        // The new version is put into the message template using English locale formatting.
        String message = App.getApp().getString(R.string.x0010);
        message = AppHelper.format(Locale.ENGLISH, message, version);
        new AlertMsgCenterDialog(bleUpgradeView.getContext(), message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i(TAG,"get gateway Mesh start");

                // The confirm acts only for BLE mesh devices that have a non-zero main device id
                // and a download URL; in any other case nothing starts.
                if (SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId())
                        == WirelessType.BLE_MESH) {

                    if (deviceModel.getMainDeviceId() == 0) {
                        return;
                    }

                    if (DownloadUrl != null && !DownloadUrl.equals("")) {

                        SYSdk.getDeviceInstance().getGatewayMesh(deviceModel.getDeviceId(), new ResultCallBack<MeshStorage>() {
                            @Override
                            public void onSuccess(MeshStorage meshStorage) {
                                LogUtil.i(TAG,"get gateway Mesh end");

                                mMeshStorage = meshStorage;
                                LogUtil.i(TAG,"scan start");
                                startScan();
                            }

                            @Override
                            public void onError(String code, String msg) {
                                LogUtil.i(TAG,"startOTA: onFail getGatewayMesh error");
                                isUpdateOta.set(false);
                                isRunning.set(false);
                                setUpgradeStatus(0, true);
                                AppHelper.processNetworkError(code, "");
                            }
                        });

                        // These run after getGatewayMesh is called, not inside its callback: the
                        // state moves to 2 and the 60-second timeout starts. Failure paths later
                        // set state 0, which also removes that timeout.
                        isRunning.set(true);
                        startTimeoutCheckTask();
                        setUpgradeStatus(2, true);
                    }
                }
            }
        }).show();
    }

    /**
     * Scans with provisioning enabled, filtered by the CID value 0x0161 and the device's handle
     * MAC.
     */
    public void startScan() {
        SYSdk.getSigMeshInstance().startScan(new ScanParameter()
                .setScanProvision(true)
                .setScanIncludeCid(0x0161)
                .setScanIncludeMac(new String[]{deviceModel.getHandleDeviceMac()}), new MeshDeviceScanCallBack() {
            @Override
            public void onFind(SigMeshDevice sigMeshDevice) {
                // Finding the device stops the scan and switches into the gateway mesh; the
                // download then waits for onMeshLogin.
                if (mMeshStorage != null) {
                    LogUtil.i(TAG,"scan stop");
                    SYSdk.getSigMeshInstance().stopScan();
                    LogUtil.i(TAG,"switch gateway mesh");
                    SYSdk.getSigMeshInstance().switchMesh(mMeshStorage, false);
                }
            }

            @Override
            public void onFail(int errorCode) {
                Log.d(TAG, "onFail() called with: errorCode = [" + errorCode + "]");
            }

            @Override
            public void onFinish(List<SigMeshDevice> deviceList) {
                // An empty result ends the attempt as a failure. A non-empty list leaves the state
                // unchanged, because onFind has already handled the switch.
                if (deviceList.size() == 0) {
                    isUpdateOta.set(false);
                    isRunning.set(false);
                    setUpgradeStatus(0, true);
                }
                Log.d(TAG, "onFinish() called with: deviceList = [" + deviceList + "]");
            }
        });
    }

    /**
     * Needs an earlier setupWithUpgradeInfo call with a non-null bean, since updateInfoBean is
     * dereferenced here with no check.
     */
    @Override
    public boolean isExistNewVersion() {
        return "true".equalsIgnoreCase(updateInfoBean.getIsUpdate());
    }

    @Override
    public void setUpdateViewVisible(boolean isVisible) {

    }

    @Override
    public void setUpgradeProgress(int progress) {

    }

    @Override
    public void startUpgrade() {

    }

    /**
     * Posts a one-shot 60 000 ms timeout. cancelCheckTask removes the same mRunnable object, so
     * one cancel clears every pending post of it.
     */
    @Override
    public void startTimeoutCheckTask() {
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, 60 * 1000);
        }
    }

    @Override
    public void cancelCheckTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Fires when startOTA has not been reached within 60 seconds: it clears both flags and sets
     * state 3, which resets the row so the user can retry.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            isRunning.set(false);
            isUpdateOta.set(false);
            setUpgradeStatus(3, true);
        }
    };

    /**
     * The layout params are cast to LinearLayout.LayoutParams, so the view must sit directly
     * inside a LinearLayout. The value is in dp, converted to pixels, and the other margins are
     * kept.
     */
    private void setMarginBottom(View view, int value) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();//父布局的属性
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, ScreenUtils.dp2px(bleUpgradeView.getContext(), value));
        view.setLayoutParams(layoutParams);
    }

    private void setMarginTop(View view, int value) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();//父布局的属性
        layoutParams.setMargins(layoutParams.leftMargin, ScreenUtils.dp2px(App.getApp(), value), layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Runs on a thread started by onMeshLogin. A pass either returns early or clears isRunning at
     * its end, so the loop normally runs once per start.
     */
    Runnable downLoadRun = new Runnable() {
        @Override
        public void run() {
            while (isRunning.get()) {

                LogUtil.i(TAG,"download file start");
                byte[] filedata = convertUrlToByte(DownloadUrl);
                LogUtil.i(TAG,"download file end");

                // A failed download returns the row to state 0 and shows an error toast.
                if (filedata == null) {
                    setUpgradeStatus(0, true);
                    ToastUtils.show(App.getApp().getString(R.string.x0025));
                    return;
                }

                if (deviceModel == null) {
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    return;
                }
                //ota
                LogUtil.i(TAG,"startOTA");
                isUpdateOta.set(true);

                // The timeout is removed before OTA starts, so a long OTA is not cut off at 60
                // seconds; from here only the OTA callbacks end the process.
                cancelCheckTask();
                SYSdk.getSigMeshInstance().startOTA(deviceModel.getHandleDeviceMac(), filedata, new MeshOTACallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG,"startOTA: onSuccess version=" + version);
                        if (!TextUtils.isEmpty(version)) {
                            // On success an EventBleDeviceUpdate with code 80001 and the new
                            // version is posted, the model takes the new version, and the code
                            // switches back to the home mesh before the row shows state 1.
                            EventBus.getDefault().post(new EventBleDeviceUpdate(80001).append(version));
                        }
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        isUpgradeSuccess.set(true);
                        deviceModel.setDeviceVersion(version);
                        switchHomeMesh();

                        setUpgradeStatus(1, true);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        LogUtil.i(TAG,"startOTA: onFail" + errorCode);
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        setUpgradeStatus(0, true);
                        AppHelper.processNetworkError(String.valueOf(errorCode), "");
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtil.i(TAG,"startOTA: onProgress" + progress);
                        mPbBleUpdateProgress.setProgress(progress);
                    }
                });
                // Cleared right after startOTA is called, which ends the while loop whatever the
                // OTA outcome.
                isRunning.set(false);
            }
        }
    };

    private byte[] convertUrlToByte(String url) {
        String filename;
        String[] split = url.split("/");
        if (split != null && split.length > 0) {
            filename = split[split.length - 1];
        } else {
            filename = "";
        }
        byte[] filedata = null;
        try {
            String file_path = "" + App.getApp().getFilesDir();

            File f = new File(file_path);
            // When the directory already exists, an existing file with that name is deleted and
            // recreated empty.
            if (!f.exists()) {
                f.mkdirs();
            } else {
                File file = new File(file_path + "/" + filename);
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                }
            }
            URL url2 = new URL(url);
            URLConnection connection = url2.openConnection();
            connection.connect();
            InputStream stream = connection.getInputStream();
            int total = connection.getContentLength();
            if (total <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (stream == null) {
                throw new RuntimeException("stream is null");
            }
            File out = new File(file_path + "/" + filename);
            FileOutputStream fos = new FileOutputStream(out);
            {
                // The copy buffer is sized to the reported content length, so one read can take up
                // to the whole file.
                byte[] buf = new byte[total];
                int count = 0;
                int length = -1;
                while ((length = stream.read(buf)) != -1) {
                    fos.write(buf, 0, length);
                }
                stream.close();
                fos.close();
                // read the saved file back as the OTA payload
                FileInputStream file = new FileInputStream(file_path + "/" + filename);
                int flag = 0;
                // The result array is sized from available() on the saved file.
                filedata = new byte[file.available()];
                while ((flag = file.read(filedata)) != -1) {
                    count += flag;
                }
                file.close();
                return filedata;
            }
        } catch (Exception e) {
            LogUtil.e(TAG,"error: " + e.getMessage(), e);
        }
        return filedata;
    }

    /**
     * Switches to the mesh that getMesh returns. Errors are ignored, which leaves the current mesh
     * connection in place.
     */
    private void switchHomeMesh() {
        SYSdk.getSigMeshInstance().getMesh(new ResultCallBack<MeshStorage>() {
            @Override
            public void onSuccess(MeshStorage meshStorage) {
                SYSdk.getSigMeshInstance().switchMesh(meshStorage);
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    /**
     * Called on every mesh login; only a login whose connected MAC equals the device's handle MAC
     * starts a download thread, and each such login starts a new one.
     */
    @Override
    public void onMeshLogin() {
        Log.d(TAG, "onMeshLogin() called" + " mac " + SYSdk.getSigMeshInstance().getMeshConnectMac());
        LogUtil.i(TAG,"switch gateway mesh login");
        if (SYSdk.getSigMeshInstance().getMeshConnectMac().equals(deviceModel.getHandleDeviceMac())) {
            Thread thread = new Thread(downLoadRun);
            thread.start();
        }
    }

    @Override
    public void onMeshInform(int what, int arg1, byte[] data) {

    }

    @Override
    public void onMeshDisconnect() {

    }
}

/*
 * Shows a device's firmware version, lets the user start an upgrade, and reflects its progress and
 * outcome on screen. On start it asks the SDK for upgrade info about the device id it was opened
 * with, fills the version views and keeps the download URL. Pressing the button either runs a mesh
 * OTA on a background thread (download the firmware, save it to external storage, hand the bytes
 * to the mesh SDK) or asks the SDK to upgrade the device itself. Outcomes arrive as EventBus
 * messages 21018 and 21019, which the main-thread subscriber turns into success or failure views.
 * isRunning decides whether the back arrow may close the screen, and isUpdateOta tells onDestroy
 * whether a mesh transfer must be closed.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :ota固件升级界面
 */
@Deprecated
public class BleDeviceUpdateActivity extends BaseActionActivity {

    /**
     * Device id taken from getStartType() in initVariables; every SDK lookup in this screen uses
     * it.
     */
    int curDeviceId;
    /**
     * Firmware URL; stays empty until upgrade info returns a non-empty URL, and the mesh path in
     * updateDevice does nothing while it is empty.
     */
    String DownloadUrl = "";
    /**
     * True only from just before startOTA until its success or fail callback; onDestroy reads it
     * to decide whether to close the mesh session.
     */
    AtomicBoolean isUpdateOta = new AtomicBoolean(false);
    /**
     * Set in updateDevice before the download thread starts; while true, the back arrow shows a
     * toast instead of finishing.
     */
    AtomicBoolean isRunning = new AtomicBoolean(false);
    boolean success;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.sdv_state)
    ImageView sdvState;
    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.bt_update)
    Button btUpdate;
    @BindView(R.id.progress_bar_h)
    ProgressBar progress_bar_h;
    @BindView(R.id.bt_middle_text)
    TextView bt_middle_text;
    @BindView(R.id.is_updating_text)
    TextView is_updating_text;

    /**
     * Last version string passed to initVersionView.
     */
    String curVersion;

    /**
     * Created in initVariables; startTimeoutCheckTask, cancelCheckTask and onDestroy all use it,
     * so they depend on initVariables having run.
     */
    Handler mHandler;
    /**
     * One-shot check posted 60 seconds after an upgrade starts; it only warns that the network is
     * down and does not stop the upgrade.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!NetStatusUtil2.isActiveNetworkConnected(BleDeviceUpdateActivity.this)) {
                // runOnUiThread puts the toast on the main thread whichever thread runs the check.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_network_error);
                    }
                });

            }
        }
    };
    /**
     * Version of the available firmware, kept only when the info says an update exists; after a
     * successful OTA it is posted as EventBleDeviceUpdate 80001.
     */
    String versionInfo;
    /**
     * Background job for the mesh OTA path: downloads the firmware, looks up the device and hands
     * the bytes to startOTA. Every pass ends in a return or in clearing isRunning, so the loop
     * body runs once per start.
     */
    Runnable downLoadRun = new Runnable() {
        @Override
        public void run() {
            while (isRunning.get()) {
                byte[] otaByteStr = convertUrlToByte(DownloadUrl);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                if (otaByteStr == null) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append(deviceModel.getId() + ""));
                    return;
                }
                if (deviceModel == null) {
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    finish();
                    return;
                } else if (!deviceModel.isAdmin()) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append(deviceModel.getId() + ""));
                    return;
                } else {
                    LogUtil.i(TAG, "startOTA");
                    // Set before startOTA so that leaving the screen mid-transfer makes onDestroy
                    // close the mesh session.
                    isUpdateOta.set(true);
                    SYSdk.getSigMeshInstance().startOTA(deviceModel.getHandleDeviceMac(), otaByteStr, new MeshOTACallBack() {
                        @Override
                        public void onSuccess() {
                            LogUtil.i(TAG, "startOTA: onSuccess");
                            if (!TextUtils.isEmpty(versionInfo)) {
                                EventBus.getDefault().post(new EventBleDeviceUpdate(80001).append(versionInfo));
                            }
                            isUpdateOta.set(false);
                            isRunning.set(false);
                            // Auto-connect is turned back on for both success and failure;
                            // onDestroy turns it off when the screen closes during a transfer.
                            SYSdk.getSigMeshInstance().autoConnect(true);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append(deviceModel.getId() + ""));
                        }

                        @Override
                        public void onFail(int errorCode) {
                            LogUtil.i(TAG, "startOTA: onFail" + errorCode);
                            SYSdk.getSigMeshInstance().autoConnect(true);
                            isUpdateOta.set(false);
                            isRunning.set(false);
                            // The error code goes as text; the subscriber parses it and compares
                            // it with -1 and -2.
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21019).append(errorCode + ""));
                        }

                        @Override
                        public void onProgress(int progress) {
                            LogUtil.i(TAG, "startOTA: onProgress" + progress);
                            progress_bar_h.setProgress(progress);
                            // Progress is shown as a percentage label, e.g. 42 becomes "42%".
                            bt_middle_text.setText(progress + "%");

                        }
                    });
                    // Clearing isRunning right after startOTA returns ends the while loop; the
                    // outcome itself comes later through the callbacks.
                    isRunning.set(false);
                }
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the annotated fields find their views;
        // registerEventBus is needed for onEventMainThread to receive events.
        setContentView(R.layout.activity_device_update);
        ButterKnife.bind(this);
        setTitleBar2(getString(R.string.device_setting_update));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        // The request is asynchronous; the views are filled later in its callback.
        initDeviceUpdateInfo();
        mHandler = new Handler();
        Glide.with(this)
                .load(R.mipmap.bg_update_normal)
                .into(sdvState);

        // The back arrow is looked up defensively because the title bar may not contain it.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "onClick() called with: isRunning = [" + isRunning + "]");
                    if (!isRunning.get()) {
                        finish();
                    } else {
                        ToastUtils.show(R.string.ble_device_updateing_tip);
                    }
                }
            });
        }
    }

    /**
     * Shows a loading dialog, fetches the device's upgrade info, then fills the version views,
     * stores DownloadUrl and versionInfo, and resumes the upgrading view if the device is already
     * upgrading.
     */
    private void initDeviceUpdateInfo() {
        showProgress(R.string.loading);
        SYSdk.getDeviceInstance().getDeviceUpgradeInfo(curDeviceId, new ResultCallBack<UpdateInfoBean>() {
            @Override
            public void onSuccess(UpdateInfoBean  bean) {
                dismissProgress();
                LogUtil.i(TAG, "getDeviceUpgradeInfo onSuccess");
                // On success the state image and button are shown and the progress views hidden,
                // whatever the info contains.
                sdvState.setVisibility(View.VISIBLE);
                btUpdate.setVisibility(View.VISIBLE);
                progress_bar_h.setVisibility(View.GONE);
                bt_middle_text.setVisibility(View.GONE);
                if ("null".equals(bean) || bean == null) {
                    LogUtil.i(TAG, "getDeviceUpgradeInfo bean.getIsUpdate(): null");
                    // No info counts as already up to date: "false" makes initVersionView show the
                    // latest-version text.
                    initVersionView("false", "", "");
                } else if (bean != null) {
                    LogUtil.i(TAG, "getDeviceUpgradeInfo bean.getIsUpdate():" + bean);
                    if (!Boolean.getBoolean(bean.getIsUpdate()))
                        initVersionView(bean.getIsUpdate(), bean.getVersionInfo(), bean.getUpdateContent());
                    else {
                        initVersionView("true", bean.getVersionInfo(), bean.getUpdateContent());
                        versionInfo = bean.getVersionInfo();
                        LogUtil.d(TAG, "onSuccess() called with: versionInfo = [" + versionInfo + "]");
                    }
                    // Only a non-empty URL replaces DownloadUrl; a null or empty one leaves it "",
                    // so the mesh path later returns at once.
                    if (null != bean.getDownloadUrl() && !bean.getDownloadUrl().equals("")) {
                        DownloadUrl = bean.getDownloadUrl();
                    }

                    // When the device reports status 3, the screen goes straight into the
                    // upgrading view and arms the 60-second network check.
                    if (bean.getDeviceStatus() == 3) {
                        refreshViewUpdateNow();
                        startTimeoutCheckTask();
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
                // The failure label matches neither text that the button listener reacts to, so
                // taps then do nothing.
                btUpdate.setText(R.string.device_update_get_version_failure);
                sdvState.setImageResource(R.mipmap.bg_update_fail);
            }
        });

    }

    /**
     * Downloads the file at uriStr, writes it to external storage under the last path segment,
     * then reads it back into a byte array; any exception is logged and yields null. Example:
     * "a/b/fw.bin" splits into ["a","b","fw.bin"], so the file is saved as "fw.bin".
     */
    private byte[] convertUrlToByte(String uriStr) {
        String[] fileNameStr = uriStr.split("/");
        String name = "";
        if (fileNameStr != null && fileNameStr.length > 0) {
            name = fileNameStr[fileNameStr.length - 1];
        }
        byte[] streamBytes = null;
        int downLoadFileSize, fileSize;
        try {
            String DownloadFile = name;
            String SavePath = "" + Environment.getExternalStorageDirectory();
            long startTime = System.currentTimeMillis();
            LogUtil.i(TAG, "startTime=" + startTime);
            // 建立一个新的存储文件文件夹
            File file = new File(SavePath);
            // If the storage directory is missing it is created; otherwise an existing file with
            // the same name is deleted and recreated so the download starts from an empty file.
            if (!file.exists()) {
                file.mkdirs();
            } else {
                File targetfile = new File(SavePath + "/" + DownloadFile);
                if (targetfile.exists()) {
                    LogUtil.i(TAG, "file.exists()");
                    targetfile.delete();
                    targetfile.createNewFile();
                }
            }
            URL url = new URL(uriStr);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            fileSize = conn.getContentLength();// 根据响应获取文件大小
            // A missing or zero Content-Length throws, which the catch below turns into a null
            // return.
            if (fileSize <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            FileOutputStream fos = new FileOutputStream(SavePath + "/" + DownloadFile);
            // The buffer sized to the reported length is reused as the read buffer; each write
            // copies only readLenth bytes, so short reads are handled.
            streamBytes = new byte[fileSize]; //把数据存入fileSize字节数组中
            downLoadFileSize = 0;
            int readLenth = -1;
            while ((readLenth = is.read(streamBytes)) != -1) {
                fos.write(streamBytes, 0, readLenth);
                downLoadFileSize += readLenth;
                LogUtil.i(TAG, "downLoadFileSize:" + downLoadFileSize);
            }

            is.close();
            fos.close();
            FileInputStream fis = new FileInputStream(SavePath + "/" + DownloadFile);
            // The saved file is read back into a buffer sized by available(); downLoadFileSize
            // keeps counting on from the download total, so the check below passes whenever any
            // bytes were downloaded.
            streamBytes = new byte[fis.available()];
            int readNome = -1;
            while ((readNome = fis.read(streamBytes)) != -1) {
                downLoadFileSize += readNome;
            }
            fis.close();
            if (downLoadFileSize > 0) {
                return streamBytes;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "error: " + e.getMessage(), e);
            return null;
        }
        return streamBytes;
    }

    private void startTimeoutCheckTask() {
        // 60 * 1000 = 60000 ms, so the network warning fires one minute after the upgrade starts
        // unless cancelled.
        mHandler.postDelayed(mRunnable, 60 * 1000);
    }

    private void cancelCheckTask() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * 订阅 EventBus 主线程消息
     *
     * @param event 消息对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        try {
            switch (event.what) {
                case 21018:
                    LogUtil.d(TAG, "onEventMainThread() called with: event = [" + 21018 + "]");
                    // The parse only checks that msg is a number; a non-numeric msg throws, the
                    // catch below swallows it and the success view is not shown.
                    Integer.parseInt(event.msg);
                    success = true;
                    progress_bar_h.setVisibility(View.GONE);
                    bt_middle_text.setVisibility(View.GONE);
                    is_updating_text.setVisibility(View.GONE);
                    btUpdate.setVisibility(View.VISIBLE);
                    // Success cancels the pending network check so no warning appears afterwards.
                    cancelCheckTask();
                    btUpdate.setText(R.string.device_update_page_update_success);
                    sdvState.setImageResource(R.mipmap.bg_update_succes);
                    break;
                case 21019:
                    int what = Integer.parseInt(event.msg);
                    progress_bar_h.setVisibility(View.GONE);
                    bt_middle_text.setVisibility(View.GONE);
                    is_updating_text.setVisibility(View.GONE);
                    btUpdate.setVisibility(View.VISIBLE);
                    // Codes -1 and -2 set the same failure text; any other code keeps the old
                    // button text, while the image still switches to the failure picture.
                    if (what == -1) {
                        btUpdate.setText(R.string.device_update_page_update_failure);
                    } else if (what == -2) {
                        btUpdate.setText(R.string.device_update_page_update_failure);
                    }
                    sdvState.setImageResource(R.mipmap.bg_update_fail);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化显示设备的版本信息
     *
     * @param isUpdate 是否有新版本
     */
    private void initVersionView(final String isUpdate, final String version, final String content) {
        // Posted to the UI thread so it can be called from SDK callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String value = "";
                curVersion = version;
                if (!TextUtils.isEmpty(curVersion)) {
                    // A version "1.2.0" becomes "(1.2.0)" in the note text; an empty version
                    // inserts nothing.
                    value = "(" + version + ")";
                }
                tvVersion.setText(AppHelper.format(Locale.ENGLISH, getString(R.string.device_update_page_note), value));
                tvVersion.setVisibility(View.VISIBLE);
                ivNote.setVisibility(View.VISIBLE);
                tvContent.setText(content);
                // Only the exact string "false" hides the version details; any other value,
                // including "true", leaves them visible.
                if (isUpdate.equals("false")) {
                    btUpdate.setText(R.string.global_tip_latest_version);
                    tvVersion.setVisibility(View.GONE);
                    ivNote.setVisibility(View.GONE);
                    tvContent.setVisibility(View.GONE);
                    sdvState.setImageResource(R.mipmap.bg_update_succes);
                }
            }
        });
    }


    @Override
    protected void initListener() {
        btUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The button's current label doubles as its state: the download label starts an
                // upgrade, the success label closes the screen, and any other label is ignored.
                if (btUpdate.getText().equals(getString(R.string.device_update_page_download))) {
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    if (deviceModel == null) {
                        finish();
                        return;
                    }
                    // Offline devices are refused before any view changes, so the button stays
                    // usable.
                    if (!deviceModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    progress_bar_h.setVisibility(View.VISIBLE);
                    bt_middle_text.setVisibility(View.VISIBLE);
                    is_updating_text.setVisibility(View.VISIBLE);
                    btUpdate.setVisibility(View.GONE);
                    updateDevice();
                } else if (btUpdate.getText().equals(getString(R.string.device_update_page_update_success))) {
                    finish();
                }
            }
        });
    }

    /**
     * 发送一键升级指令
     */
    private void updateDevice() {
        LogUtil.d(TAG, "updateDevice() called");
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // A device that is not admin returns here without starting anything.
        if (null != deviceModel && !deviceModel.isAdmin()) {
            return;
        }
        // Only BLE mesh products whose main device id is 0 take the local download-and-OTA path;
        // all others ask the SDK to run deviceOTA.
        if (SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0) {
            if (DownloadUrl == null || DownloadUrl.equals("")) {
                return;
            }
            // isRunning must be true before the thread starts, or the loop in downLoadRun would
            // exit without doing anything.
            isRunning.set(true);
            refreshViewUpdateNow();
            startTimeoutCheckTask();
            new Thread(downLoadRun).start();
        } else {
            // For these devices the SDK starts the upgrade; on success the screen shows the
            // upgrading view and arms the 60-second check, and the outcome arrives through events.
            SYSdk.getDeviceInstance().deviceOTA(curDeviceId, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    LogUtil.i(TAG, "updateDevice onSuccess ");
                    ToastUtils.show(R.string.global_tip_start_update);
                    refreshViewUpdateNow();
                    startTimeoutCheckTask();
                }

                @Override
                public void onError(String code, String error) {
                    LogUtil.i(TAG, "updateDevice onError ");
                    AppHelper.processNetworkError(code, error);
                }
            });
        }
    }

    /**
     * 刷新界面为正在升级
     */
    private void refreshViewUpdateNow() {
        // Shows the upgrading GIF and sets the upgrading label, which the button listener ignores,
        // so repeated taps do nothing.
        Glide.with(this)
                .asGif()
                .load(R.mipmap.gif_updateing)//加载本地gif
                .into(sdvState);

        btUpdate.setText(R.string.device_update_page_updateing);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "ble onDestroy");
        // Removes a pending network check so it cannot fire after the screen is gone.
        mHandler.removeCallbacks(mRunnable);
        // Only when a transfer is in flight: the mesh session is closed, auto-connect disabled and
        // both flags cleared.
        if (isUpdateOta.get()) {
            SYSdk.getSigMeshInstance().close();
            SYSdk.getSigMeshInstance().autoConnect(false);
            isUpdateOta.set(false);
            isRunning.set(false);
        }
    }

}

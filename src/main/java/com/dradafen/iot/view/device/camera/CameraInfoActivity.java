/*
 * Shows a camera's model, serial number, firmware version and SD storage state, and lets the user
 * format that storage and follow its progress. initView reads the device objects from the
 * launching intent and first fills the rows from the info and status cached under the device id.
 * It then asks CameraRequestManager for fresh info and status, and caches the new status.
 * Formatting runs on a worker thread, and a Timer polls progress; both post EventSDFormat events
 * that the main-thread handler turns into row text and format-button visibility, starting or
 * stopping the poll. The timer fields are shared, so each start cancels the previous timer and
 * onDestroy cancels it.
 */
package com.dradafen.iot.view.device.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventSDFormat;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.videogo.exception.BaseException;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.http.bean.CameraDeviceStatus;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraInfoActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.ssi_device_version)
    DeviceSettingItem mSsiDeviceVersion;
    @BindView(R.id.ssi_device_sd)
    DeviceSettingItem mSsiDeviceSd;
    @BindView(R.id.btn_format)
    Button mBtnFormat;
    @BindView(R.id.ssi_model)
    DeviceSettingItem mSsiModel;
    @BindView(R.id.ssi_serial)
    DeviceSettingItem mSsiSerial;

    /**
     * Gives the serial number for every SDK and HTTP request; the null checks in getDeviceInfo,
     * initDeviceInfo and formatSDCard depend on it.
     */
    private EZDeviceInfo mEZDeviceInfo = null;
    private EZCameraInfo mCameraInfo = null;
    CameraDeviceInfo mCameraDeviceInfo;
    CameraDeviceStatus mCameraDeviceStatus;
    /**
     * Suffix of the cache keys; it stays 0 when the intent has no DEVICE_ID extra, so every such
     * screen shares the same keys.
     */
    private int deviceId;

    /**
     * initData must run first because it sets mEZDeviceInfo, and getDeviceInfo returns at once
     * without it. An exception in initData also skips the flag resets and the network requests,
     * since they share one try block.
     */
    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_info);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.device_setting_info));
        initBlackStatusBar();
        try {
            initData();
            isNeedToRefreshCountDown = false;
            showOfflineDialog = false;
            isNeedShowLoadingDialog = false;
            isNeedToRefreshDeviceState = false;
            getDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends two separate async requests with no order between them; each callback fills its own
     * rows when it arrives. An error leaves the cached values on screen.
     */
    private void getDeviceInfo() {
        if (mEZDeviceInfo == null) return;
        CameraRequestManager.getInstance()
                            .getDeviceInfo(mEZDeviceInfo.getDeviceSerial(), new CameraResultCallBack<CameraDeviceInfo>() {
                                @Override public void onSuccess(CameraDeviceInfo cameraDeviceInfo) {
                                    LogUtil.d(TAG, "onSuccess() called with: cameraDeviceInfo = [" + cameraDeviceInfo + "]");
                                    if (cameraDeviceInfo == null) return;
                                    mSsiModel.setItemContent(cameraDeviceInfo.getModel());
                                    mSsiSerial.setItemContent(cameraDeviceInfo.getDeviceSerial());
                                    // The version comes from the intent's EZDeviceInfo, not from
                                    // the response.
                                    mSsiDeviceVersion.setItemContent(mEZDeviceInfo.getDeviceVersion());

                                }

                                @Override public void onError(String resultCode, String msg) {

                                }
                            });

        CameraRequestManager.getInstance()
                            .getDeviceStatusInfo(mEZDeviceInfo.getDeviceSerial(), mCameraInfo.getCameraNo(),
                                    new CameraResultCallBack<CameraDeviceStatus>() {
                                        @Override public void onSuccess(CameraDeviceStatus cameraDeviceStatus) {
                                            LogUtil.d(TAG, "onSuccess() called with: cameraDeviceStatus = ["
                                                    + cameraDeviceStatus + "]");
                                            if (cameraDeviceStatus == null) return;
                                            updateSDView(cameraDeviceStatus);
                                            // Kept in the field so the format-success handler can
                                            // change its disk state and cache it again.
                                            mCameraDeviceStatus = cameraDeviceStatus;
                                            // The key is the class simple name plus the device id;
                                            // deviceId 7 gives "CameraDeviceStatus7", the same key
                                            // initData reads.
                                            CacheHelper.put(CameraDeviceStatus.class.getSimpleName() + deviceId,
                                                    mCameraDeviceStatus);

                                        }

                                        @Override public void onError(String resultCode, String msg) {

                                        }
                                    });
    }

    /**
     * Checks diskNum first, then compares diskState with four fixed strings, ignoring case. Any
     * other state leaves the button and text as they were.
     */
    private void updateSDView(CameraDeviceStatus cameraDeviceStatus) {
        //如果返回-1的话就是没有这项功能
        if (cameraDeviceStatus.getDiskNum() == -1) {
            mBtnFormat.setVisibility(View.GONE);
            mSsiDeviceSd.setItemContent(getString(R.string.camera_0041));
        } else if ("0---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
            //没有SD卡
            mBtnFormat.setVisibility(View.VISIBLE);
            mSsiDeviceSd.setItemContent("");
        } else if ("1---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
            //未初始化
            mBtnFormat.setVisibility(View.VISIBLE);
            mSsiDeviceSd.setItemContent("");
        } else if ("2---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
            //SD卡已损坏
            mBtnFormat.setVisibility(View.VISIBLE);
            mSsiDeviceSd.setItemContent("");
        } else if ("3---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
            // Hides the button and shows the progress text with rate 0. It then starts polling so
            // later readings replace that 0, which also lets a reopened screen resume progress
            // display from cache.
            mBtnFormat.setVisibility(View.GONE);
            String text =
                    AppHelper.format(Locale.ENGLISH, getString(R.string.camera_0085), 0);
            mSsiDeviceSd.setItemContent(text);
            startQuerySDFormatProgress();
        }

    }

    /**
     * The device callbacks from the base class are empty, so online, offline, state and info
     * changes do not alter this screen.
     */
    @Override protected void notifyDeviceOnline() {

    }

    @Override protected void notifyDeviceOffline() {

    }

    @Override protected void notifyDeviceState() {

    }

    @Override protected void notifyDeviceInfo() {

    }

    /**
     * Shared by start, stop and onDestroy; only the latest pair is tracked.
     */
    Timer timer;
    TimerTask timerTask;

    private void startQuerySDFormatProgress() {
        // Cancels any earlier timer first, so a second start, for example a format-success event
        // after a cached in-progress state, does not leave two pollers running.
        stopQuerySDFormatStatus();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override public void run() {
                try {
                    // Runs on the Timer's own thread, so it does not touch views; the result goes
                    // through EventBus to the main-thread handler as event 80003.
                    List<EZStorageStatus> storageDeviceList = EZOpenSDK.getInstance().getStorageStatus(mEZDeviceInfo.getDeviceSerial());
                    // An empty or null list skips only this tick; the schedule keeps running.
                    if ( storageDeviceList == null || storageDeviceList.isEmpty()) {
                        return;
                    }
                    // Only the first storage is read, matching index 0 used when formatting.
                    EZStorageStatus ezStorageStatus = storageDeviceList.get(0);
                    EventBus.getDefault().post(new EventSDFormat(80003).append(ezStorageStatus));
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        };
        //开启循环 每10s发送一次 查看格式化进度
        timer.schedule(timerTask, 0, 10 * 1000);
    }

    /**
     * Fills the rows from cache before any network reply, so the screen is not blank while
     * requests are pending.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID", 0);
        mEZDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        mCameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");
        try {
            mCameraDeviceInfo = (CameraDeviceInfo) CacheHelper.get(CameraDeviceInfo.class.getSimpleName() + deviceId,
                    CameraDeviceInfo.class);
            mCameraDeviceStatus = (CameraDeviceStatus) CacheHelper.get(CameraDeviceStatus.class.getSimpleName() + deviceId,
                    CameraDeviceStatus.class);

            // Version is again taken from the intent object even when cached info exists.
            if (mCameraDeviceInfo != null) {
                mSsiModel.setItemContent(mCameraDeviceInfo.getModel());
                mSsiSerial.setItemContent(mCameraDeviceInfo.getDeviceSerial());
                mSsiDeviceVersion.setItemContent(mEZDeviceInfo.getDeviceVersion());
            }

            if (mCameraDeviceStatus != null) {
                updateSDView(mCameraDeviceStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on every resume and writes the category into the model row. A later network reply
     * overwrites it with the model, so whichever writes last is shown.
     */
    @Override protected void onResume() {
        super.onResume();
        try {
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceInfo() {
        if (mEZDeviceInfo != null) {
            mSsiModel.setItemContent(mEZDeviceInfo.getCategory());
            mSsiSerial.setItemContent(mEZDeviceInfo.getDeviceSerial());
        }
    }

    @Override protected void initVariables() {
        super.initVariables();
    }

    @Override protected void initListener() {
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                // Appending an empty string turns the numeric id into text for the title.
                mTbTitle.setText(mIControlModel.getControlModelId() + "");
                return true;
            }
        });
    }

    @Override @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) {
            return;
        }

        // For event 10006, if the SDK cache no longer holds a device for this control model id, a
        // dialog is shown that cannot be cancelled. Both of its buttons close the screen.
        if (event.what == 10006) {
            if (SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()) == null) {
                AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this, getString(R.string.x0129), new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        finish();
                    }
                });
                alertMsgCenterDialog.setCancelable(false);
                alertMsgCenterDialog.setShowCancelView(false);
                alertMsgCenterDialog.show();

                alertMsgCenterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSDFormat event) {
        if (event == null) {
            return;
        }
        // Event 80001 is posted after formatStorage returns, 80002 after it throws BaseException,
        // and 80003 by each poll tick.
        switch (event.getWhat()) {
            case 80001:
                dismissProgress();
                mBtnFormat.setVisibility(View.GONE);
                String text =
                        AppHelper.format(Locale.ENGLISH, getString(R.string.camera_0085), 0);
                mSsiDeviceSd.setItemContent(text);
                // Updates the cached status so reopening the screen takes the in-progress branch
                // of updateSDView, which also restarts polling.
                if (mCameraDeviceStatus != null) {
                    mCameraDeviceStatus.setDiskState("3---------------");
                   CacheHelper.put(CameraDeviceStatus.class.getSimpleName() + deviceId,mCameraDeviceStatus);
                }
                startQuerySDFormatProgress();
                break;
            case 80002:
                dismissProgress();
                ToastUtils.show(R.string.camera_0086);
                break;
            case 80003:
                EZStorageStatus data = (EZStorageStatus) event.getObject();
                if (data != null) {
                    // While status is 3 the row shows the format rate; for example rate 40 is put
                    // into the camera_0085 text. Any other status brings back the button, clears
                    // the text and stops polling.
                    if (data.getStatus() == 3) {
                        mBtnFormat.setVisibility(View.GONE);
                        String s =
                                AppHelper.format(Locale.ENGLISH, getString(R.string.camera_0085), data.getFormatRate());
                        mSsiDeviceSd.setItemContent(s);
                    } else {
                        mBtnFormat.setVisibility(View.VISIBLE);
                        mSsiDeviceSd.setItemContent("");
                        stopQuerySDFormatStatus();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the poller so the task no longer calls the SDK after the screen is gone.
        stopQuerySDFormatStatus();
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, which is why
     * startQuerySDFormatProgress always builds a new Timer and TimerTask.
     */
    private void stopQuerySDFormatStatus() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({ R.id.btn_format })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_format:
                formatSDCard();
                break;
            default:
                break;

        }
    }


    /**
     * Asks for confirmation first; only the dialog's confirm action shows progress and starts
     * formatting. It does nothing when the control model or device info is missing.
     */
    private void formatSDCard() {
        try {
            if (mIControlModel == null || mEZDeviceInfo == null) {
                return;
            }
            new AlertMsgDialog(this, getString(R.string.camera_0043), new View.OnClickListener() {
                @Override public void onClick(View view) {
                    showProgress(getString(R.string.camera_0044));
                    // formatStorage is called directly and the code waits for it to return, so it
                    // runs on a new thread. The result comes back as an event handled on the main
                    // thread, which also dismisses the progress.
                    new Thread() {
                        public void run() {
                            try {
                                //0表示格式化第一个存储
                                EZOpenSDK.getInstance().formatStorage(mEZDeviceInfo.getDeviceSerial(), 0);
                                // Posted only when formatStorage returned without throwing; the
                                // handler then shows progress 0 and starts polling.
                                EventBus.getDefault().post(new EventSDFormat(80001));
                            } catch (BaseException e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new EventSDFormat(80002));
                            }
                        }
                    }.start();
                }
            }).show();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

}

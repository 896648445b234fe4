/*
 * Shows the firmware state of one device and lets the user start an over-the-air upgrade. On start
 * it asks the SDK for upgrade info, fills in the version text and the button, and switches to the
 * in-progress view if the device already reports status 3. The button's text doubles as the screen
 * state, so a click either starts the upgrade or closes the page. Results arrive as EventBus
 * events matched by device id. A one-minute task on mHandler is cancelled on success and in
 * onDestroy; when it does run, it only warns if the network is down.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceUpdateActivity extends BaseActionActivity {

    ImageView sdvState;
    Button btUpdate;
    ImageView ivNote;
    TextView tvVersion;
    TextView tvContent;
    ProgressBar mProgressBarH;

    /**
     * Device id from getStartType(). It is passed to every SDK call and used to drop events that
     * belong to other devices.
     */
    int curDeviceId;
    String curVersion;

    //升级结果
    boolean success;

    //检查升级是否超时
    Handler mHandler;
    /**
     * Posted by startTimeoutCheckTask to run one minute after an upgrade starts. It only checks
     * connectivity and shows a toast when no network is active, leaving the upgrade view
     * untouched. The toast goes through runOnUiThread so it is shown from the UI thread whatever
     * thread runs this.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //检查网络是否正常
            if(!NetStatusUtil2.isActiveNetworkConnected(DeviceUpdateActivity.this)){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_network_error);            //当前网络不可用，请稍后再试
                    }
                });
            }
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update);
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.device_setting_update));
        initBlackStatusBar();
        registerEventBus();

        // Hidden from the start; while upgrading, this screen shows progress with the GIF loaded
        // into sdvState instead.
        mProgressBarH.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        // Must be set before initDeviceUpdateInfo, which passes it to the SDK.
        curDeviceId = getStartType();
        initDeviceUpdateInfo();

        // Created after the request is sent, yet startTimeoutCheckTask depends on it, so it must
        // exist before the info callback reaches that call.
        mHandler = new Handler();
    }

    /**
     * A null bean is treated as no update: "false" is passed with an empty version and content. On
     * error the button and image show failure; that button text matches neither click branch, so a
     * tap then does nothing.
     */
    private void initDeviceUpdateInfo() {
        showProgress(R.string.loading);

        //获取固件更新信息
        SYSdk.getDeviceInstance().getDeviceUpgradeInfo(curDeviceId, new ResultCallBack<UpdateInfoBean>() {
            @Override
            public void onSuccess(final UpdateInfoBean bean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        LogUtil.i(TAG, "getDeviceUpgradeInfo onSuccess");            //获取到是否存在更新:
                        // The image and button become visible only once info has arrived; the
                        // error path leaves their visibility unchanged.
                        sdvState.setVisibility(View.VISIBLE);
                        btUpdate.setVisibility(View.VISIBLE);
                        if (bean == null) {
                            LogUtil.i(TAG, "getDeviceUpgradeInfo bean.getIsUpdate(): null");            //不存在固件更新
                            initVersionView("false", "", "");
                        } else {
                            LogUtil.i(TAG, "getDeviceUpgradeInfo bean.getIsUpdate():" + String.valueOf(bean));            //存在固件更新
                            initVersionView(bean.getIsUpdate(), bean.getVersionInfo(), bean.getUpdateContent());
                            // Reopening the page while the device is mid-upgrade resumes the
                            // in-progress view and restarts the one-minute network check.
                            if (bean.getDeviceStatus() == 3) {
                                //升级中
                                refreshViewUpdateNow();
                                startTimeoutCheckTask();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                AppHelper.processNetworkError(errorCode, errorMessage);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        btUpdate.setText(R.string.device_update_get_version_failure);                    //获取固件信息失败
                        sdvState.setImageResource(R.mipmap.bg_update_fail);            //更新失败图片
                    }
                });
            }
        });
    }

    //启动检查升级任务
    private void startTimeoutCheckTask() {
        //检查网络是否正常
        mHandler.postDelayed(mRunnable, 60 * 1000);
    }

    //取消检查升级任务
    private void cancelCheckTask() {
        // Removes every pending post of mRunnable, so a success within the minute suppresses the
        // network toast.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * 设备升级结果
     *
     * @param event 升级事件：21018 成功 21019 失败，msg 为设备id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // Both cases parse msg as the device id and return early for other devices. A non-numeric
        // msg throws NumberFormatException, which the catch prints and otherwise ignores. Any
        // other code leaves the screen unchanged.
        switch (event.what) {
            case 21018:                //成功了！
                LogUtil.d(TAG, "onEventMainThread() called with: event = [21018]");
                try {
                    int deviceId = Integer.parseInt(event.msg);
                    if (curDeviceId != deviceId) {
                        return;
                    }
                    success = true;
                    cancelCheckTask();
                    // Setting the success text is what makes the click listener close the page on
                    // the next tap.
                    btUpdate.setText(R.string.device_update_page_update_success);
                    sdvState.setImageResource(R.mipmap.bg_update_succes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 21019://升级失败了！
                try {
                    int deviceId = Integer.parseInt(event.msg);
                    if (curDeviceId != deviceId) {
                        return;
                    }
                    // The failure text matches neither click branch, so after this the button
                    // ignores taps.
                    btUpdate.setText(R.string.device_update_page_update_failure);
                    sdvState.setImageResource(R.mipmap.bg_update_fail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //设置版本信息
    private void initVersionView(String isUpdate, final String version, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curVersion = version;
                // A version of "1.2.3" becomes "(1.2.3)" inside the note string; a null or empty
                // version gives an empty string, so no brackets appear.
                String userVersion = TextUtils.isEmpty(version) ? "" : "(" + version + ")";
                tvVersion.setText(AppHelper.format(Locale.ENGLISH, getString(R.string.device_update_page_note), userVersion));
                tvVersion.setVisibility(View.VISIBLE);                                                //新版本：
                ivNote.setVisibility(View.VISIBLE);                                                //图片v
                tvContent.setText(content);


                // Only the exact string "false" counts as up to date; any other value, such as
                // "true", keeps the version, icon and content visible and leaves the button text
                // unchanged.
                if (isUpdate.equals("false")) {
                    btUpdate.setText(R.string.global_tip_latest_version);                                        //已是最新版本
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
                // The button's text is the state. Only the download text starts an upgrade and
                // only the success text closes the page; the in-progress, failure and
                // latest-version texts are ignored.
                if (btUpdate.getText().equals(getString(R.string.device_update_page_download))) {
                    // Looks the device up in the SDK cache. If it is missing the page closes; an
                    // offline device only gets a toast.
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    if (deviceModel == null) {
                        finish();
                        return;
                    }
                    if (!deviceModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);            //当前设备不在线
                        return;
                    }
                    updateDevice();
                } else if (btUpdate.getText().equals(getString(R.string.device_update_page_update_success))) {
                    finish();
                }
            }
        });
    }

    //升级开关
    private void updateDevice() {
        // On success the screen switches to the in-progress view and arms the one-minute check;
        // the final result arrives later through onEventMainThread. On error only the SDK error
        // handler runs, so the button keeps its download text and can be tapped again.
        SYSdk.getDeviceInstance().deviceOTA(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "updateDevice onSuccess ");            //单个设备升级 OK
                        //升级中
                        ToastUtils.show(R.string.global_tip_start_update);

                        refreshViewUpdateNow();
                        startTimeoutCheckTask();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.i(TAG, "updateDevice onError ");            //单个设备升级 onError
                AppHelper.processNetworkError(errorCode, errorMessage);
            }
        });
    }

    private void refreshViewUpdateNow() {
        // The animated GIF replaces whatever sdvState showed; a later setImageResource call
        // replaces it in turn.
        Glide.with(this).asGif().load(R.mipmap.gif_updateing).into(sdvState);
        btUpdate.setText(R.string.device_update_page_updateing);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending network check so it cannot fire after the activity is gone.
        mHandler.removeCallbacks(mRunnable);
    }
}

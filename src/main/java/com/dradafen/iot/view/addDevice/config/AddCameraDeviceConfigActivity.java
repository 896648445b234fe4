/*
 * Runs the camera network-setup screen: it sends the router SSID and password to the camera by
 * sound wave and by EZOpenSDK smart Wi-Fi config at the same time, then registers the camera
 * through SYSdk. Progress is shown as three step views. Step 1 is Wi-Fi connected, step 2 is
 * platform reported, step 3 is registration done. The SDK callback, a two-second handler post and
 * a 180-second countdown all feed the same state (successStep, mDeviceModel, isConfigSuccess)
 * through onConfigSuccess and onFailed. Both methods switch to the UI thread. Success, failure,
 * back navigation and onDestroy all end in stop(), which cancels the timer and both setup
 * channels.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ezviz.sdk.configwifi.Config;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 摄像头配网
 */
public class AddCameraDeviceConfigActivity extends BaseAddDeviceActivity {

    /**
     * Error code the countdown passes to onFailed when time runs out; it matches neither 100 nor
     * 200, so the failure text falls back to the message.
     */
    public final static int ERRORCODE = -1;
    /**
     * Countdown length in milliseconds (180000); millis_in_future must hold the same span in
     * seconds, or the percentage in onTick will not run from 0 to 100.
     */
    public static int MILLIS_IN_FUTURE = 3 * 60 * 1000;//180s
    public static int TYPE_SCAN = 1;//扫描
    public static int TYPE_MANUAL = 2;//手动
    public static int TYPE_QR_CODE = 3;//二维码
    @BindView(R.id.iv_circle_progress)
    ImageView ivCircleProgress;
    @BindView(R.id.rl_pic)
    RelativeLayout mRlPic;
    @BindView(R.id.iv_circle_success)
    ImageView mIvCircleSuccess;
    @BindView(R.id.tv_circle_success)
    TextView mTvCircleSuccess;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.rl_config_ing)
    RelativeLayout rlConfigIng;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.bt_ap_mode)
    Button btApMode;
    @BindView(R.id.rl_config_fail)
    RelativeLayout rlConfigFail;
    @BindView(R.id.bt_fun1)
    Button btFun1;
    @BindView(R.id.bt_fun2)
    Button btFun2;
    @BindView(R.id.config_state_view1)
    DeviceConfigStateView mConfigStateView1;
    @BindView(R.id.config_state_view2)
    DeviceConfigStateView mConfigStateView2;
    @BindView(R.id.config_state_view3)
    DeviceConfigStateView mConfigStateView3;
    @BindView(R.id.img_sound_wave)
    ImageView mImgSoundWave;
    private boolean isRouter;
    private CountDownTimer countDownTimer;
    /**
     * Seconds divisor for the progress percentage in onTick.
     */
    public int millis_in_future = 180;
    private boolean isConfigFailed;
    private boolean isConfigSuccess = false;
    private Boolean showSuccessView = false;
    private DeviceModel mDeviceModel;
    /**
     * Highest step reached so far, 0 before any callback and 3 once registration finishes.
     */
    private int successStep = 0;
    /**
     * When true, Wi-Fi setup is skipped and the camera is only registered on the platform.
     */
    private boolean onlyRegisterToPlatform;//仅仅注册到平台？
    /**
     * Assigned only on the Wi-Fi path, so it stays null in register-only mode; that is why each
     * use checks for null.
     */
    SYEZWiFiConfig syezWiFiConfig;

    //是否已经注册到平台,防止给平台发送多次,视频平台调用多次会出现问题
    private AtomicBoolean devicePlatformRegisted=new AtomicBoolean(false);

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_camera_config);
        ButterKnife.bind(this);
        setTitleAndMenuNoBack(getString(R.string.add_device_input_wifi_title), "");
        initBlackStatusBar();
        btApMode.setText(R.string.ap_config_page_config_back_home);
        // Sets the Wi-Fi config library's timeout to 180 seconds, the same as the countdown.
        Config.mTimeoutSecond=180;
    }

    @Override
    protected void initVariables() {
        try {
            // 0F0001为router的
            String substring = mAddDeviceParams.getPid().substring(6, 12);
            if ("0F0001".equalsIgnoreCase(substring)) {
                isRouter = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Timer starts here with one-second ticks, before setup begins; if nothing calls stop()
        // first, onFinish reports the timeout failure.
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1000);
        countDownTimer.start();
        onlyRegisterToPlatform = getIntent().getBooleanExtra("onlyRegisterToPlatform", false);
    }

    @Override
    protected void initListener() {
        // Copies the scanned access point SSID into the params when a scan result is present.
        if (mAddDeviceParams.getGtScanResult() != null)
            mAddDeviceParams.setDeviceAPSSID(mAddDeviceParams.getGtScanResult().ssid);

        // The Wi-Fi path needs a router SSID; without one the screen closes before the animation
        // or any setup starts.
        if (TextUtils.isEmpty(mAddDeviceParams.getRouterSSID()) && !onlyRegisterToPlatform) {
            ToastUtils.show(R.string.x0143);
            finish();
            return;
        }

        // Fills the pid list from the first 12 characters of the pid when it is missing; a shorter
        // pid throws and leaves the list empty.
        if (TextUtils.isEmpty(mAddDeviceParams.getPidList()) && !TextUtils.isEmpty(mAddDeviceParams.getPid())) {
            try {
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid().substring(0, 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startAnimation();
        start();
    }

    private void start() {
        // Register-only mode marks steps 1 and 2 done at once, then calls the platform directly.
        if (onlyRegisterToPlatform) {
            onConfigSuccess(1, null);
            onConfigSuccess(2, null);
            registerDeviceToSYPlatform();
        } else {
            // Both channels carry the same serial, SSID and password; progress comes back only
            // through ezStartConfigWifiCallback.
            syezWiFiConfig = SYEZWiFiConfig.getInstance(this);
            syezWiFiConfig.setParams(mAddDeviceParams.getSerialNoStr(), mAddDeviceParams.getRouterSSID(), mAddDeviceParams.getRouterPassword());
            syezWiFiConfig.startSoundWaveConfig();
            LogUtil.d(TAG,"start() called Serial:"+mAddDeviceParams.getSerialNoStr()+"  SSID:"+mAddDeviceParams.getRouterSSID());
            EZOpenSDK.getInstance().startConfigWifi(this, mAddDeviceParams.getSerialNoStr(), mAddDeviceParams.getRouterSSID(), mAddDeviceParams.getRouterPassword(), EZConstants.EZWiFiConfigMode.EZWiFiConfigSmart, ezStartConfigWifiCallback);
        }
    }

    private void startAnimation() {
        // 开始动画
        RotateAnimation rotate = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolateor = new LinearInterpolator();
        rotate.setInterpolator(interpolateor);
        rotate.setDuration(5000);// 动画周期
        rotate.setRepeatCount(-1);// 循环
        rotate.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
        ivCircleProgress.setAnimation(rotate);
    }

    /**
     * Each step marks its own view done (3) and the next one in progress (1), so steps must arrive
     * in order 1, 2, 3. Step 3 reads the device id, so it needs a non-null model.
     */
    public void onConfigSuccess(int step, DeviceModel deviceModel) {
        LogUtil.i(TAG, "configue onSuccess");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 状态 3 为成功, 1 为进行中
                if (step == 1) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                    successStep = 1;
                } else if (step == 2) {
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                    mDeviceModel = deviceModel;
                    successStep = 2;
                } else if (step == 3) {
                    mConfigStateView3.setConfigState(3);
                    isConfigSuccess = true;
                    mDeviceModel = deviceModel;
                    successStep = 3;
                    // Per-device flag keyed by device id, stored before the device list refreshes.
                    SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + mDeviceModel.getDeviceId(), true);
                    showSuccessView();
                    App.getApp().updateDeviceList();
                    DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
                    ScanDeviceDataManager.getInstance().addSuccessDevice(AppHelper.getUniqueFlagOfDeviceModel(mDeviceModel));
                    // Cancels the countdown so a later onFinish cannot report a timeout after
                    // success.
                    stop();
                }
            }
        });
    }


    /**
     * Called with -1 on timeout and 0 when platform registration fails; isConfigFailed is set
     * before the UI update is posted.
     */
    public void onFailed(int errorcode, String msg) {
        LogUtil.d(TAG, "onFailed() called with: i = [" + errorcode + "], s = [" + msg + "]");
        isConfigFailed = true;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the timer and both setup channels, then swaps the in-progress panel for
                // the failure panel.
                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
                mImgSoundWave.setVisibility(View.GONE);
                // The reason text is filled in only when AppHelper.isNvcApp() is true. Code 100
                // shows the network error; otherwise a non-empty msg is shown, or camera_0080 if
                // msg is empty.
                if (AppHelper.isNvcApp()) {
                    if (errorcode == 200) {
                        tvFailReason.setText( getString(R.string.device_config_error8));
                    }

                    if (errorcode == 100) {
                        tvFailReason.setText(getString(R.string.global_tip_network_error));
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            tvFailReason.setText(msg);
                        } else {
                            tvFailReason.setText(R.string.camera_0080);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows 100 percent, replaces the spinner with the success icon and reveals the two follow-up
     * buttons.
     */
    private void showSuccessView() {
        showSuccessView = true;
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.clearAnimation();
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
        mImgSoundWave.setVisibility(View.GONE);
    }

    @OnClick({R.id.tb_back, R.id.bt_retry, R.id.bt_ap_mode, R.id.bt_fun1, R.id.bt_fun2})
    public void onViewClicked(View view) {
        // Built for every click, but only the bt_fun1 branch sends it.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.tb_back:
                // Each branch first drops fast repeat clicks for its own id.
                if (ButtonFastUtil.isFastDoubleClick(R.id.tb_back)) {
                    return;
                }
                LogUtil.i(TAG, "tb_back onClinck");
                configBack(isConfigSuccess);
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) {
                    return;
                }
                // Retry goes back to the router activity and closes this screen.
                Intent intentX = new Intent(this, AddWifiDeviceRouterActivity.class);
                startActivity(intentX);
                finish();
                break;
            case R.id.bt_ap_mode:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ap_mode)) {
                    return;
                }
                startActivity(new Intent(AddCameraDeviceConfigActivity.this, MainActivity.class));
                finish();
                finish();
                break;
            case R.id.bt_fun1:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) {
                    return;
                }
                // Disabled so it cannot navigate twice. mDeviceModel is set at step 2 or 3; before
                // that the button goes to the main screen.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity(mDeviceModel);
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2://添加更多
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun2)) {
                    return;
                }
                btFun2.setEnabled(false);
                // Disabled for the same reason as bt_fun1.
                startActivity(AddDeviceNewActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer and setup channels so they do not keep running after the screen is
        // gone.
        stop();
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }

    /**
     * After success, back leads to the main screen; otherwise it only closes, and onDestroy does
     * the stopping.
     */
    private void configBack(boolean isConfigSuccess) {
        if (isConfigSuccess) {
            stop();
            LogUtil.i(TAG, "configBack MainActivity");
            startActivity(MainActivity.class);
            finish();
        } else {
            finish();
        }
    }

    private void registerDeviceToSYPlatform() {
        // Adds the camera by serial and verify code. On success it refreshes the camera list, then
        // waits 2 seconds before step 3 with the result cast to DeviceModel.
        SYSdk.getAuthDeviceInstance().addCamera( mAddDeviceParams.getSerialNoStr(), mAddDeviceParams.getSerialVeryCodeStr(), new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                DeviceCameraManager.getInstance().getEZDeviceList();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onConfigSuccess(3, (DeviceModel) result);
                    }
                }, 2000);

            }

            @Override
            public void onError(String code, String error) {
                // The error message becomes the failure text, then goes to the shared
                // network-error handling.
                onFailed(0, error);
                AppHelper.processNetworkError(code, error);
            }
        });

    }

    /**
     * CONNECTING is only logged, CONNECTED completes step 1, and PLATFORM_REGISTED completes step
     * 2 and starts registration.
     */
    EZOpenSDKListener.EZStartConfigWifiCallback ezStartConfigWifiCallback = new EZOpenSDKListener.EZStartConfigWifiCallback() {
        @Override
        public void onStartConfigWifiCallback(String s, EZConstants.EZWifiConfigStatus ezWifiConfigStatus) {
            if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING) {
                LogUtil.d(TAG, "Received DEVICE_WIFI_CONNECTING " + mAddDeviceParams.getSerialNoStr());
            } else if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                LogUtil.d(TAG, "Received WIFI on device connection   DEVICE_WIFI_CONNECTED" + mAddDeviceParams.getSerialNoStr());
                onConfigSuccess(1, null);
            } else if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                LogUtil.d(TAG, "Received PLAT information on device connection DEVICE_PLATFORM_REGISTED " + mAddDeviceParams.getSerialNoStr());

                // Only the first PLATFORM_REGISTED starts registration; later ones return here so
                // the platform is not called several times.
                if (devicePlatformRegisted.get()) {
                    return;
                }
                devicePlatformRegisted.set(true);
                // Both setup channels are stopped once the device has reported in, before
                // registration begins.
                EZOpenSDK.getInstance().stopConfigWiFi();
                if (syezWiFiConfig != null) syezWiFiConfig.stopSoundWaveConfig();
                //注册到萤石平台开始
                onConfigSuccess(2, null);

                registerDeviceToSYPlatform();
            }
        }

        @Override
        public void onError(int i, String s) {
            // SDK errors are only logged; the failure reaches the screen through the countdown
            // timeout.
            super.onError(i, s);
            LogUtil.d(TAG, "onError() called with: code = [" + i + "], description = [" + s + "]");
        }
    };

    /**
     * 停止配网
     */
    private void stop() {
        // Runs from success, failure, back and onDestroy, so it may run more than once; errors
        // from stopping the SDK are caught and logged.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            EZOpenSDK.getInstance().stopConfigWiFi();
            if (syezWiFiConfig != null) syezWiFiConfig.stopSoundWaveConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the percentage and remaining-time text, and reports a failure when the time runs out.
     */
    class EspCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down.
            final int progress = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Percent elapsed: with 135000 ms left, (180 - 135) * 100 / 180 = 25.
                    tvProgress.setText((millis_in_future - (int) (millisUntilFinished / 1000)) * 100 / millis_in_future + "");
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), progress));
                }
            });
        }

        @Override
        public void onFinish() {
            // Timeout is reported as a failure with ERRORCODE.
            onFailed(ERRORCODE, "超时");
        }
    }
}

/*
 * Pairs a Bluetooth mesh device onto the user's router Wi-Fi and tracks the progress on screen.
 * initVariables enables Bluetooth, checks that both the scan result and the advertising device
 * exist, and starts a one-minute countdown. initListener starts the spinner and the SDK activator
 * when a router SSID or the isRouter flag is set and an advertising device exists. The activator's
 * callbacks then drive three step indicators, a percentage and the success or failure panels,
 * always on the UI thread. stop() cancels both the activator and the countdown, and is reached
 * from success, failure, back navigation after success, and onDestroy.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.Locale;

/**
 * 蓝牙-扫码
 */
public class AddDeviceConfigWithBleActivity extends BaseAddDeviceActivity implements IActivateListener {
    /**
     * MILLIS_IN_FUTURE is in milliseconds and serves both as the countdown length and as the
     * activator timeout. millis_in_future is in seconds and is only the basis for the percentage
     * shown.
     */
    public static int MILLIS_IN_FUTURE = 60000;
    public int millis_in_future = 60;
    ImageView ivCircleProgress;
    TextView tvProgress;
    Button btApMode;
    RelativeLayout rlConfigIng;
    RelativeLayout rlConfigFail;
    TextView tvFailReason;
    DeviceConfigStateView mConfigStateView1, mConfigStateView2, mConfigStateView3;
    RelativeLayout mRlPic;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    TextView tvTimeLeft;
    Button btFun1, btFun2;
    Button btRetry;
    private boolean isRouter;
    private CountDownTimer countDownTimer;
    private DeviceModel mDeviceModel;
    /**
     * Decides what back does: after success it goes to MainActivity, otherwise it only closes this
     * screen.
     */
    private boolean isConfigSuccess = false; // 是否配网成功，true：配网成功
    private Boolean showSuccessView = false;

    private IBleDeviceActivator mDeviceActivator;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_config);
        ButterKnife.bind(this);
        setTitleAndMenuNoBack(getString(R.string.add_device_input_wifi_title),"");
        initBlackStatusBar();
        // The NVC app uses a 90-second basis for the percentage and hides the AP-mode button and
        // the right menu.
        if (AppHelper.isNvcApp()) {
            millis_in_future = 90;
            btApMode.setVisibility(View.GONE);
            setRightMenuGone();
        }
        // x0202 is the default failure text. Outside the NVC app, onFailed never replaces it.
        tvFailReason.setText(R.string.x0202);
        btApMode.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        LeBluetooth.getInstance().enable(mContext);
        // When either object is missing, the error toast shows and onFailed(0, "") switches to the
        // failure panel at once. In that case the countdown is never started.
        if (mAddDeviceParams.getGtScanResult() == null || mAddDeviceParams.getAdvertisingDevice() == null) {
            ToastUtils.show(R.string.mesh_config_page_error);
            LogUtil.d(TAG, "initVariables() called gtScanResult=" + mAddDeviceParams.getGtScanResult() + "mAdvertisingDevice=" + mAddDeviceParams.getAdvertisingDevice());
            onFailed(0, "");
        } else {
            try {
                String pid = mAddDeviceParams.getPid().substring(6,12);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The countdown ticks once a second over 60000 ms. Its onFinish does nothing, so
            // ending the attempt is left to the activator's own timeout.
            countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1000);
            countDownTimer.start();
        }
    }

    @Override
    protected void initListener() {
        // Copies the scanned device's SSID into the params as the device AP SSID, which start()
        // reads later.
        if (mAddDeviceParams.getGtScanResult() != null) {
            mAddDeviceParams.setDeviceAPSSID(mAddDeviceParams.getGtScanResult().ssid);
        }
        // 如果 routerSSID为空并且不是路由器产品，则不开始配网
        if ((!TextUtils.isEmpty(mAddDeviceParams.getRouterSSID()) || isRouter) && mAddDeviceParams.getAdvertisingDevice() != null) {
            // 如果pidList为空，并且pid不为空，则取pid的前12位
            if (!TextUtils.isEmpty(mAddDeviceParams.getPidList()) || TextUtils.isEmpty(mAddDeviceParams.getPid())) {

            } else {
                // pidList is filled only when it is empty and a pid exists. A pid shorter than 12
                // characters throws inside substring; the catch leaves pidList empty and
                // activation still starts.
                try {
                    mAddDeviceParams.setPidList(mAddDeviceParams.getPid().substring(0, 12));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startAnimation();
            start();
        }
    }

    private void startAnimation() {
        // Spins the progress ring about its own centre once every 5 seconds, at an even speed,
        // until clearAnimation is called in showSuccessView or onDestroy.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5 * 1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        ivCircleProgress.setAnimation(rotateAnimation);
    }

    @Override
    public void onProgress(final int progress) {
        runOnUiThread(() -> {
            // progress is read as seconds left. With a 60-second basis and progress 15, the ring
            // shows (60 - 15) * 100 / 60 = 75. The countdown's onTick writes the same two views.
            tvProgress.setText("" + (int) ((millis_in_future - progress) * 100.0 / millis_in_future));
            tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), progress));
        });
    }

    @Override
    public void onSuccess(final int step, final DeviceModel deviceModel) {
        LogUtil.i(TAG, "configue onSuccess step=" + step);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each step marks the current indicator done (state 3) and the next one active
                // (state 1). Step 1 means the device was found, step 2 stores the model, and step
                // 3 completes the process.
                if (step == 1) {
                    //搜素到目标设备
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                } else if (step == 2) {
                    //判定配出
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                    mDeviceModel = deviceModel;
                } else if (step == 3) {
                    // 配网结束
                    mConfigStateView3.setConfigState(3);
                    isConfigSuccess = true;
                    mDeviceModel = deviceModel;
                    // Once pairing completes, it sets a loading flag keyed by the device id,
                    // refreshes the device list, clears cached state for the id, and records the
                    // device as added. It then stops the activator and the countdown.
                    SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + mDeviceModel.getDeviceId(), true);
                    showSuccessView();
                    App.getApp().updateDeviceList();
                    DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
                    ScanDeviceDataManager.getInstance().addSuccessDevice(AppHelper.getUniqueFlagOfDeviceModel(mDeviceModel));
                    AddDeviceConfigWithBleActivity.this.stop();
                }
            }
        });
    }

    @Override
    public void onFailed(final int errorcode, final String msg) {
        LogUtil.d(TAG, "onFailed() called with: i = [" + errorcode + "], s = [" + msg + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activator and the countdown are halted before the panels switch, so no later
                // tick rewrites the progress text.
                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
                // In the NVC app, code 200 and code 100 map to fixed strings. Otherwise a
                // non-empty msg is shown, else x0202. The call from initVariables, with (0, ""),
                // ends on x0202.
                if (AppHelper.isNvcApp()) {
                    if (errorcode == 200) {
                        tvFailReason.setText(getString(R.string.device_config_error8));
                    } else if (errorcode == 100) {
                        tvFailReason.setText(getString(R.string.global_tip_network_error));
                    } else if (!TextUtils.isEmpty(msg)) {
                        tvFailReason.setText(msg);
                    } else {
                        tvFailReason.setText(R.string.x0202);
                    }
                }
            }
        });
    }

    /**
     * Replaces the spinner and picture with the success icon and text, pins the percentage at 100,
     * and reveals the two follow-up buttons.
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
    }

    public void onViewClicked(View view) {

        // The broadcast is built for every click but sent only from the bt_fun1 branch.
        Intent intent
                = new Intent("com.dradafen.iot.ConfigDeviceSuccess");//定义Intent
        switch (view.getId()) {
            case R.id.tb_back:
                if (ButtonFastUtil.isFastDoubleClick(R.id.tb_back)) {
                    return;
                }
                LogUtil.i(TAG, "tb_back onClinck");
                configBack(isConfigSuccess);
                break;

            case R.id.bt_ap_mode:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ap_mode)) {
                    return;
                }
                //AP模式
                Intent intent1 = new Intent(this, AddApDeviceRecoveryActivity.class);
                intent1.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent1);
                finish();
                break;

            case R.id.bt_fun1://设备页面

                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) {
                    return;
                }
                // Disabling the button blocks re-entry while the next screen opens. The device
                // page is used when step 2 or 3 has supplied a model; otherwise the user goes to
                // MainActivity.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity(mDeviceModel);
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent);
                break;

            case R.id.bt_fun2://继续添加

                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun2)) {
                    return;
                }
                btFun2.setEnabled(false);
                startActivity(AddDeviceNewActivity.class);

                break;

            case R.id.bt_retry://重试
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) {
                    return;
                }
                // Retry restarts from AddWifiDeviceRouterActivity and closes this screen, which
                // triggers stop() through onDestroy.
                startActivity(new Intent(this, AddWifiDeviceRouterActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here ends activation when the user leaves before success or failure. stop()
        // tolerates a null activator or timer.
        stop();
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }

    /**
     * Without success it only finishes; the activator is then stopped by onDestroy.
     */
    private void configBack(boolean isConfigSuccess) {
        if (isConfigSuccess) {
            stop();
            LogUtil.i(TAG, "configBack MainActivity");
            startActivity(MainActivity.class);
            finish();
        } else {
            //配置页面返回
            finish();
        }
    }

    class EspCountDownTimer extends CountDownTimer {
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // millisUntilFinished is truncated to whole seconds. For example, 44,700 ms gives 44,
            // so with a 60-second basis the text reads (60 - 44) * 100 / 60 = 26.
            final int second = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvProgress.setText("" + (int) ((millis_in_future - (int) (millisUntilFinished / 1000)) * 100.0 / millis_in_future));
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), second));

                }
            });
        }

        @Override
        public void onFinish() {
        }
    }

    private void start() {

        String settingSSIDorDeviceAPSSID;
        String pidList;
        if (!AppHelper.isNvcApp()) {
            settingSSIDorDeviceAPSSID = mAddDeviceParams.getDeviceAPSSID();
            pidList = mAddDeviceParams.getPidList();
            if (!TextUtils.isEmpty(settingSSIDorDeviceAPSSID)) {
                String pidFromDeviceSSID = AppHelper.getPidFromDeviceSSID(settingSSIDorDeviceAPSSID);
                if (!TextUtils.isEmpty(pidFromDeviceSSID)) {
                    if (pidFromDeviceSSID.length() > 12) {
                        pidList = pidFromDeviceSSID.substring(0, 12);
                        settingSSIDorDeviceAPSSID = "";
                    }
                }
            }
        } else {
            settingSSIDorDeviceAPSSID = mAddDeviceParams.getDeviceAPSSID();
            pidList = mAddDeviceParams.getPidList();
        }

        LogUtil.d(TAG, "start() esptouch config called deviceSSID=[" + settingSSIDorDeviceAPSSID + "] pidList=[" + pidList + "] isRouter=[" + isRouter + "]");
        ActivateParameters activateParameters = new ActivateParameters();
        // The router SSID and password travel with the activation request. The timeout equals the
        // countdown's 60000 ms, so both end around the same time.
        activateParameters
                .setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                .setActivateTimeOut(MILLIS_IN_FUTURE);
        // The advertising device's BluetoothDevice, RSSI and scan record are wrapped as a
        // SigMeshDevice. This activity receives the progress, success and failure callbacks.
        // initListener has already checked that the advertising device is not null.
        mDeviceActivator = SYSdk.getBleDeviceInstance().createActivator(new SigMeshDevice(mAddDeviceParams.getAdvertisingDevice().device, mAddDeviceParams.getAdvertisingDevice().rssi, mAddDeviceParams.getAdvertisingDevice().scanRecord), activateParameters, this);
        mDeviceActivator.startActivate();
    }

    /**
     * stop() can run several times per attempt, and each part is guarded because the activator
     * exists only after start() and the timer only after a successful initVariables.
     */
    private void stop() {
        if (mDeviceActivator != null) {
            mDeviceActivator.stopActivate();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

/*
 * Runs Bluetooth activation of a gateway and shows its progress. initVariables builds
 * ActivateParameters from mAddDeviceParams and starts SDK activation with this activity as the
 * listener, then starts a rotating ring and a one-minute countdown. The SDK's onSuccess and
 * onFailed callbacks are posted to the UI thread. Step 6 of onSuccess records the device, sets
 * isConfigSuccess and swaps in the success view. onFailed, also called when the timer expires,
 * stops activation and shows the failure panel. isConfigSuccess is shared state: it suppresses
 * failure after success and decides where back navigation goes, and onViewClicked routes the
 * result buttons to the next screen.
 */
package com.dradafen.iot.view.addDevice;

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
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

/**
 * Acts as the IGatewayActivateListener passed to startActivateV3, so the SDK reports activation
 * steps and failures straight into this instance.
 */
public class AddGatewayBleConfigActivity extends BaseAddDeviceActivity implements IGatewayActivateListener {
    RelativeLayout mRlPic;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    ImageView ivCircleProgress;
    TextView tvProgress;
    TextView tvTimeLeft;
    RelativeLayout rlConfigIng;
    TextView tvFailReason;
    RelativeLayout rlConfigFail;
    Button btFun1;
    Button btFun2;
    Button btRetry;
    Button btCancel;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;
    private DeviceModel mDeviceModel;
    /**
     * Becomes true only at step 6; onFailed, the timer's onFinish and back navigation all read it.
     */
    private boolean isConfigSuccess = false;
    private Boolean showSuccessView = false;
    /**
     * Progress from the SDK is not shown; the percentage on screen comes from EspCountDownTimer
     * instead.
     */
    @Override
    public void onProgress(int progress) {
    }
    /**
     * 60,000 ms, the same length as the activation timeout set in initVariables, and the
     * denominator of the percentage in onTick.
     */
    public long MILLIS_IN_FUTURE = 1 * 60 * 1000;

    private CountDownTimer countDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks its views up
        // in the window's decor view and throws if a required id is missing.
        setContentView(R.layout.activity_add_ble_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
        int selectGatewayId = mAddDeviceParams.getSelectGatewayId();
        QRInfo.toQRInfo(mAddDeviceParams.getPid());
        // Activation gives up after 60 s and scans for BLE for 30 s, restricted to the vendor
        // brand codes, the chosen product ids and the selected gateway id.
        ActivateParameters activateParameters = new ActivateParameters() //创建待添加的设备的请求参数
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(mAddDeviceParams.getPidList())
                .setActivateTimeOut(60 * 1000)
                .setActivateScanBleTime(30 * 1000)
                .setActivateLocalDeviceEnable(false)
                .setActivateLocalDeviceEnable(false)
                .setActivateGatewayId(selectGatewayId);
        activateParameters.setActivateClearBlack(1);
        // Activation is aimed at one MAC only when an earlier gateway scan result carries a
        // non-empty address; otherwise no MAC is set.
        if (mAddDeviceParams != null && mAddDeviceParams.getGtScanResult() != null && !TextUtils.isEmpty(mAddDeviceParams.getGtScanResult().macAddress))
            activateParameters.setActivateDeviceMac(mAddDeviceParams.getGtScanResult().macAddress);
        // Activation starts before the animation and timer, so callbacks can arrive at any point
        // after this line.
        SYSdk.getSigGatewayInstance().startActivateV3(activateParameters, this); //自定义参数入网
        startAnimation();

        // Ticks once a second for one minute, so onTick updates the percentage and seconds-left
        // text about 60 times.
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1 * 1000);
        countDownTimer.start();
    }

    private void startAnimation() {
        // Pivots on the image's centre; a full turn takes 5 s and repeats until clearAnimation is
        // called on success or destroy.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        ivCircleProgress.setAnimation(rotateAnimation);
    }

    @Override
    public void onSuccess(int step, DeviceModel deviceModel) {
        LogUtil.d(TAG, "onSuccess() called with: step = [" + step + "], deviceModel = [" + deviceModel + "]");
        // The work is posted to the UI thread because each step touches views, and any exception
        // is caught so a failing step cannot crash the activity.
        runOnUiThread(() -> {
            try {
                // Only steps 2, 5 and 6 change the three state views; steps 1, 3 and 4 only log.
                if (step == 1) {
                    //蓝牙入网第一步，正在搜素蓝牙设备中
                    LogUtil.d(TAG, "正在搜索蓝牙设备中");
                } else if (step == 2) {
                    //蓝牙入网第二步，正在配对中
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                    LogUtil.d(TAG, "正在配对设备中");
                } else if (step == 3) {
                    //蓝牙入网第三步，正在绑定中
                    LogUtil.d(TAG, "正在绑定设备中");
                } else if (step == 4) {
                    //蓝牙入网第四步，正在设置密码中
                    LogUtil.d(TAG, "正在设置密码中");
                } else if (step == 5) {
                    //蓝牙入网第五步，设置密码成功了
                    LogUtil.d(TAG, "设置密码成功了");
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                } else if (step == 6) {
                    //蓝牙入网第六步，注册到服务器成功了，网关入网的流程到此结束
                    LogUtil.d(TAG, "注册到服务器成功了");
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(3);
                    // The model must be stored first, because the calls below read its device id.
                    mDeviceModel = deviceModel;
                    isConfigSuccess = true;
                    showSuccessView();
                    App.getApp().updateDeviceList();
                    DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
                    // The key is the prefix plus the device id, for example
                    // "data_device_need_show_loading_flag42" for device 42.
                    SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + mDeviceModel.getDeviceId(), true);
                    // Activation is stopped once registration succeeds, so no further step or
                    // failure callbacks are expected for this run.
                    SYSdk.getSigGatewayInstance().stopActivate();
                    ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(mDeviceModel.getDeviceId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void onFailed(int code, String msg, Object o) {
        LogUtil.d(TAG, "onFailed() called with: code = [" + code + "], msg = [" + msg + "] o=[" + o + "]");
        // Checked on the caller's thread before posting, so a failure reported after step 6 never
        // replaces the success view.
        if (isConfigSuccess)
            return;
        runOnUiThread(() -> {
            // Code -4 opens a dialog with no cancel option whose button closes the activity. Codes
            // 22002 and 22135 show toasts. Any other code, including 0 from the timer, only
            // switches to the failure panel.
            if (code == -4) {
                AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this, getString(R.string.x0152), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                alertMsgCenterDialog.setShowCancelView(false);
                alertMsgCenterDialog.show();
            } else if (code == 22002) {
                ToastUtils.show(R.string.x0220);
            } else if (code == 22135) {
                ToastUtils.show(R.string.x0142);
            }
            // Activation is stopped in a try block so an SDK exception cannot stop the failure
            // panel from showing.
            try {
                SYSdk.getSigGatewayInstance().stopActivate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            rlConfigIng.setVisibility(View.GONE);
            rlConfigFail.setVisibility(View.VISIBLE);

            if (countDownTimer != null)
                countDownTimer.cancel();
        });
    }

    /**
     * Sets the text to 100 and the complete message, hides the ring and picture, and reveals the
     * success icon and both follow-up buttons. The timer is cancelled so a later onTick cannot
     * overwrite the 100.
     */
    private void showSuccessView() {
        showSuccessView = true;
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.clearAnimation();

        if (countDownTimer != null)
            countDownTimer.cancel();
    }


    public void onViewClicked(View view) {
        // Ignores a quick repeat click on the same view id.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.bt_fun1:
                // Disabled so a second tap cannot open the next screen twice.
                btFun1.setEnabled(false);
                // Falls back to MainActivity when no device model was recorded; the success
                // broadcast is sent in either case.
                if (mDeviceModel != null) {
                    goToControlActivity();
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:
                finish();
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.bt_retry:
                // Retry returns to gateway selection and passes the same AddDeviceParams back, so
                // the user starts again with the earlier choices.
                Intent toScan = new Intent(this, SelectGatewayDeviceActivity.class);
                toScan.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(toScan);
                finish();
                break;
            case R.id.bt_cancel:
                startActivity(AddDeviceNewActivity.class);
                finish();
                break;
            case R.id.tb_back:
                configBack(isConfigSuccess);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the device's manifest by product id and opens its device activity with the device
     * id. When the manifest or the class is null, nothing opens; only a missing manifest is
     * logged.
     */
    private void goToControlActivity() {
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(mDeviceModel.getProductId());
        if (baseDeviceManifest != null) {
            Class mClass = baseDeviceManifest.getDeviceConfig().getDeviceActivityClass();
            if (mClass != null) {
                startActivity(mClass, mDeviceModel.getDeviceId());
            }
        } else {
            LogUtil.e(TAG, "goToControlActivity baseDeviceManifest = NULL");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops activation, the animation and the timer, so no SDK or timer callback reaches this
        // activity's views after destruction.
        super.onDestroy();
        try {
            SYSdk.getSigGatewayInstance().stopActivate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivCircleProgress.clearAnimation();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }

    /**
     * After success, back starts MainActivity without finishing this screen; otherwise it simply
     * closes the activity.
     */
    private void configBack(boolean isSuccess) {
        if (isSuccess)
            startActivity(MainActivity.class);
        else
            finish();
    }

    /**************************内部CLASS**********************************/
    class EspCountDownTimer extends CountDownTimer {
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 45,500 ms remaining gives 45.
            int second = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Percentage of the minute elapsed: with 45,000 ms left, 100 × (60,000 −
                    // 45,000) / 60,000 = 25.
                    int aDouble = (int) ((100 * (MILLIS_IN_FUTURE - millisUntilFinished)) / (double) MILLIS_IN_FUTURE);
                    tvProgress.setText(aDouble + "");
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), second));
                }
            });
        }

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "onFinish() called");
            // Expiry counts as failure only when step 6 has not arrived; code 0 matches no special
            // case in onFailed, so only the failure panel appears.
            if (!isConfigSuccess)
                onFailed(0, "", "");
        }

    }
}

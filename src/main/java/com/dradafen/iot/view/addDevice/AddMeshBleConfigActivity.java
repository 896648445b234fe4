/*
 * Runs Bluetooth mesh provisioning for one scanned device and shows its progress. initVariables
 * builds a SigMeshDevice from the scan data in mAddDeviceParams, asks SYSdk to activate it with a
 * 60-second timeout, and starts a matching countdown timer and a spinner. The SDK callbacks
 * onProgress, onFinish and onFail post their UI work with runOnUiThread: they advance three step
 * views, then show either the success panel or the failure panel. isConfigSuccess is shared by the
 * timer, the callbacks and back navigation, and isRetrying tells onDestroy whether to stop
 * activation.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddMeshBleConfigActivity extends BaseAddDeviceActivity implements MeshActivateCallBack {
    /**
     * View references are filled by AddMeshBleConfigActivity_ViewBinding when ButterKnife.bind
     * runs in initView, and set back to null by its unbind.
     */
    ImageView       mIvCircleSuccess;
    TextView        mTvCircleSuccess;
    ImageView       ivCircleProgress;
    TextView        tvProgress;
    TextView        tvTimeLeft;
    RelativeLayout  rlConfigIng;
    TextView        tvFailReason;
    Button          btRetry;
    Button          btCancel;
    RelativeLayout  rlConfigFail;
    Button          btFun1;
    Button          btFun2;
    RelativeLayout  mRlPic;
    /**
     * Three step indicators: as progress advances the code sets 3 on the earlier steps and 1 on
     * the next step, and on success it sets 3 on all three.
     */
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;

    /**
     * Looked up from the SDK cache by the bound device's did on success. It can stay null, in
     * which case bt_fun1 opens MainActivity instead of a device screen.
     */
    private DeviceModel    mDeviceModel;
    /**
     * Stays null when initVariables returns early for missing scan data, which is why every cancel
     * call checks it first.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set once the bind state is 0x03. It keeps the timer's onFinish from showing failure, and it
     * makes back navigation return to MainActivity.
     */
    private boolean        isConfigSuccess = false;
    private Boolean        showSuccessView = false;
    /**
     * Set only on the retry path, so onDestroy of this instance does not stop the activation
     * started by the relaunched instance.
     */
    private boolean        isRetrying = false;
    /**
     * Used both as the countdown length and as the SDK activate timeout, so the on-screen
     * countdown and the SDK attempt end together.
     */
    private static final long MILLIS_IN_FUTURE = 60000;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_mesh_config);
        // Binding has to follow setContentView so the views can be found in the inflated layout.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        LeBluetooth.getInstance().enable(mContext);
        // If either scan input is missing, the failure panel is shown and the method returns
        // before the timer is created or the SDK is called.
        if (mAddDeviceParams.getGtScanResult() == null || mAddDeviceParams.getAdvertisingDevice() == null) {
            ToastUtils.show(R.string.mesh_config_page_error);
            LogUtil.d(TAG, "initVariables() called gtScanResult=" + mAddDeviceParams.getGtScanResult() + "mAdvertisingDevice=" + mAddDeviceParams.getAdvertisingDevice());
            onFailed();
            return;
        }

        // Ticks every 1000 ms for 60000 ms.
        countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
            public void onTick(long millisUntilFinished) {
                // The multiplication comes before the long division so the percentage does not
                // truncate to 0. Example: with 45000 ms left, 100*(60000-45000)/60000 = 25.
                tvProgress.setText(100 * (MILLIS_IN_FUTURE - millisUntilFinished) / MILLIS_IN_FUTURE + "");
                // Shows the whole seconds left, for example 45000/1000 = 45.
                tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH,
                        App.getApp().getString(R.string.add_device_need_time), millisUntilFinished / 1000));
            }

            public void onFinish() {
                // Guard so that a timer finishing after success does not replace the success panel
                // with the failure panel.
                if (!isConfigSuccess) {
                    onFailed();
                }
            }
        };

        List<SigMeshDevice> devices = new ArrayList<>();
        SigMeshDevice device = new SigMeshDevice(mAddDeviceParams.getAdvertisingDevice().device, mAddDeviceParams.getAdvertisingDevice().rssi, mAddDeviceParams.getAdvertisingDevice().scanRecord);
        devices.add(device);
        MeshActivateParameter parameter = new MeshActivateParameter();
        // TextUtils.isEmpty treats both null and "" as empty, so cloud activation is enabled only
        // for a non-empty list.
        if( !TextUtils.isEmpty(mAddDeviceParams.getAliPidList())){//阿里网关设备
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(true)");
            parameter.setActivateCloudEnable(true);
        }else{
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(false)");
            parameter.setActivateCloudEnable(false);
        }
        parameter.setActivateTimeout(MILLIS_IN_FUTURE);
        // This activity is the callback, so the SDK's results arrive in onProgress, onFinish and
        // onFail.
        SYSdk.getSigMeshInstance().startMeshActivate(devices, parameter, this);

        startAnimation();
        countDownTimer.start();
    }

    /**
     * Spins ivCircleProgress once every 5000 ms around its own centre, at constant speed because
     * of the linear interpolator, and repeats forever. The animation is cleared in showSuccessView
     * and in onDestroy.
     */
    private void startAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        ivCircleProgress.setAnimation(rotateAnimation);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Every error code leads to the same failure panel. The code is only logged and is not shown
     * to the user.
     */
    @Override
    public void onFail(int errorCode) {
        Log.d(TAG, "onFail() called with: i = [" + errorCode + "]");
        onFailed();
    }

    /**
     * Can be called from any thread, because the panel switch is posted to the UI thread. Repeated
     * calls only set the same visibilities again.
     */
    private void onFailed() {
        if(countDownTimer != null ) countDownTimer.cancel();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onProgress(int sum, int index, int state) {
        LogUtil.d(TAG, "onProgress() called with: sum = [" + sum + "], index = [" + index + "], state = [" + state + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(state == 1){
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                }else if(state == 2){
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                }
            }
        });
    }

    @Override
    public void onFinish(List<SigMeshDevice> list) {
        LogUtil.d(TAG, "onFinish() called with: list = [" + list + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (list == null || list.size() == 0 ) {
                    onFailed();
                    return;
                }
                try {
                    // Activation is stopped as soon as a result arrives, whether the bind
                    // succeeded or not.
                    SYSdk.getSigMeshInstance().stopMeshActivate();
                    if(list.size() > 0) {
                        LogUtil.e(TAG, "onFinish() called with: list = [" + list.get(0) + "] 绑定状态:" + list.get(0).isBindState);
                        // A bind state of 0x03 counts as success. Any other value shows the
                        // failure panel.
                        if (list.get(0).isBindState == 0x03) {
                            mConfigStateView1.setConfigState(3);
                            mConfigStateView2.setConfigState(3);
                            mConfigStateView3.setConfigState(3);
                            isConfigSuccess = true;
                            // Returns null if the cache has no entry for this did.
                            mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(list.get(0).did);
                            LogUtil.d(TAG, "onFinish() called with: mDeviceModel = [" + mDeviceModel + "] modelId=" + list.get(0).did);

                            // Cancelled so that later ticks cannot overwrite the "100" and
                            // complete text set by showSuccessView.
                            if(countDownTimer != null ) countDownTimer.cancel();

                            // 清除缓存
                            DeviceState.clearCacheStatus(list.get(0).did);
                            // This already runs on the UI thread, so runOnUiThread runs
                            // showSuccessView right away.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSuccessView();
                                }
                            });

                            App.getApp().updateDeviceList();
                            // The did is recorded as a string in the scan manager.
                            ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(list.get(0).did));
                        } else {
                            onFailed();
                        }
                    }
                } catch (Exception e) {
                    // Any exception is only printed, which leaves the panels as they were.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Replaces the spinner with the success icon and text, hides the picture, and shows both
     * action buttons.
     */
    private void showSuccessView() {
        isConfigSuccess = true;
        showSuccessView = true;
        tvProgress.setText("100");
        btFun1.setVisibility(View.VISIBLE);
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.clearAnimation();
    }

    public void onViewClicked(View view) {
        // Clicks are debounced per view id here, in addition to the DebouncingOnClickListener
        // installed by the binding.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        // The broadcast Intent is built for every click but is sent only by bt_cancel and bt_fun1.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.tb_back:
                configBack(isConfigSuccess);
                break;
            case R.id.bt_retry:
                // The retry path stops activation and sets isRetrying before relaunching this
                // activity with the same AddDeviceParams extra, so the new instance starts a fresh
                // attempt.
                SYSdk.getSigMeshInstance().stopMeshActivate();
                isRetrying = true;
                Intent intent1 = new Intent(this, AddMeshBleConfigActivity.class);
                intent1.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent1);
                finish();
                break;
            case R.id.bt_cancel:
                sendBroadcast(intent);
                startActivity(AddDeviceNewActivity.class);
                finish();
                break;
            case R.id.bt_fun1:
                sendBroadcast(intent);
                // The button is disabled after the first press so that repeated presses do not
                // open several screens.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) goToControlActivity();
                else startActivity(MainActivity.class);
                break;
            case R.id.bt_fun2:
                finish();
                startActivity(AddDeviceNewActivity.class);
                break;
        }
    }

    /**
     * Opens the device activity class named by the product's manifest and passes the device id. A
     * null manifest is only logged, and a null class does nothing.
     */
    private void goToControlActivity() {
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(mDeviceModel.getProductId());
        if (baseDeviceManifest != null) {
            Class deviceActivityClass = baseDeviceManifest.getDeviceConfig().getDeviceActivityClass();
            if (deviceActivityClass != null) startActivity(deviceActivityClass, mDeviceModel.getDeviceId());
        } else {
            LogUtil.e(TAG, "goToControlActivity baseDeviceManifest = NULL");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops activation unless the retry path already stopped it and handed over to a new
        // instance.
        if (!isRetrying) SYSdk.getSigMeshInstance().stopMeshActivate();
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves the same as the toolbar back button.
        configBack(isConfigSuccess);
    }

    /**
     * The parameter shadows the field. On success it starts MainActivity without finishing this
     * screen; otherwise it finishes.
     */
    private void configBack(boolean isConfigSuccess) {
        if (isConfigSuccess) //配网成功 回首页
            startActivity(MainActivity.class);
        else
            finish();
    }

    
}

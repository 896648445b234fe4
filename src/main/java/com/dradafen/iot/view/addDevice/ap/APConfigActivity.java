/*
 * Runs the AP-mode pairing screen: it builds activation parameters from mAddDeviceParams, starts
 * the SDK's AP activator and renders what the activator reports back. initListener starts
 * activation and the spinner only once a router SSID is present. The activator calls onProgress,
 * onSuccess, onFailed and onConnectWifiFailure, and each one moves its UI work onto the UI thread.
 * Success steps 1 to 3 advance three DeviceConfigStateView stages, and step 3 switches to the
 * finished panel. The activator is stopped on final success, on failure, on back navigation and in
 * onDestroy, while isVisiable and isSuccess decide whether the router-connection dialog may
 * appear.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.ui.dialog.AlertMsgCenterApDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

public class APConfigActivity extends BaseAddDeviceActivity implements IApActivateListener {
    @BindView(R.id.iv_circle_progress)
    ImageView ivCircleProgress;
    @BindView(R.id.iv_circle_success)
    ImageView mIvCircleSuccess;
    @BindView(R.id.tv_circle_success)
    TextView mTvCircleSuccess;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.bt_fun1)
    Button btFun1;
    @BindView(R.id.bt_fun2)
    Button btFun2;
    @BindView(R.id.rl_config_ing)
    RelativeLayout rlConfigIng;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.rl_config_fail)
    RelativeLayout rlConfigFail;
    @BindView(R.id.config_state_view0)
    DeviceConfigStateView mConfigStateView0;
    @BindView(R.id.config_state_view1)
    DeviceConfigStateView mConfigStateView1;
    @BindView(R.id.config_state_view2)
    DeviceConfigStateView mConfigStateView2;
    @BindView(R.id.rl_pic)
    RelativeLayout mRlPic;
    AlertMsgCenterApDialog alertMsgCenterApDialog;
    /**
     * Activation window in seconds: start multiplies it by 1000 for the timeout, and onProgress0
     * uses it as the base for the percentage. It is 180 by default and set to 90 in initView when
     * isNvcApp is true.
     */
    public int millis_in_future = 3 * 60;
    /**
     * True between onResume and onPause; onConnectWifiFailure shows its dialog only while this is
     * set.
     */
    private boolean isVisiable;
    /**
     * Set on success step 3 so that a later Wi-Fi connection failure callback no longer opens the
     * dialog.
     */
    private boolean isSuccess = false;
    /**
     * Device delivered with step 3; bt_fun1 opens its control page, or opens the main screen while
     * this is still null.
     */
    private DeviceModel mDeviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isBack = false;
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_ap_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
        // Shortens the activation window; start() reads this field when it builds the activator
        // parameters.
        if(AppHelper.isNvcApp()){
            millis_in_future = 90;
        }
    }
    @Override
    protected void initVariables() {
        initDialog();
        // Guarded because the layout may have no tb_back. The toolbar back button stops the
        // activator, returns to the router page and finishes, as onBackPressed does.
        if (findViewById(R.id.tb_back)!=null) {
            findViewById(R.id.tb_back).setOnClickListener(v -> {
                stop();
                startActivity(AddWifiDeviceRouterActivity.class);
                finish();
            });
        }
    }

    /**
     * Builds the router-connection dialog once; onConnectWifiFailure shows it later. The first
     * button calls gotoWifiConnectActivity and sets stage 1 back to state 1. The second returns to
     * the router page and closes this screen. The dialog is not cancelable, so the user must press
     * one of the two.
     */
    private void initDialog() {
        alertMsgCenterApDialog = new AlertMsgCenterApDialog(
                this,
                "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoWifiConnectActivity();
                        mConfigStateView1.setConfigState(1);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(APConfigActivity.this, AddWifiDeviceRouterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
        );
        alertMsgCenterApDialog.setCancelable(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisiable = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisiable = false;
    }
    @Override
    protected void initListener() {
        // The scanned hotspot's SSID becomes the device AP SSID that start() passes to the
        // activator.
        if (mAddDeviceParams.getGtScanResult() != null) {
            String mApMac = mAddDeviceParams.getGtScanResult().ssid;
            mAddDeviceParams.setDeviceAPSSID(mApMac);
        }

        // Without a router SSID the activator is never created and the spinner never starts, so
        // the screen stays idle.
        if (TextUtils.isEmpty(mAddDeviceParams.getRouterSSID())) {
            return;
        }

        try {
            // Only when no pid list was given, the first 12 characters of the pid become the list;
            // a 20-character pid keeps its first 12. A pid shorter than 12 makes substring throw,
            // the catch leaves the list empty, and activation still starts.
            if (TextUtils.isEmpty(mAddDeviceParams.getPidList()) && !TextUtils.isEmpty(mAddDeviceParams.getPid())) {
                String apPid = mAddDeviceParams.getPid().substring(0, 12);
                mAddDeviceParams.setPidList(apPid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        start();
        startAnimation();
    }


    private void stop() {
        SYSdk.getApActivatorInstance().stopActivate();
    }
    private void start() {
        String deviceSSID = mAddDeviceParams.getDeviceAPSSID();
        String productPid = mAddDeviceParams.getPidList();
        // Outside the NVC app, a pid parsed from the hotspot SSID overrides the list. If that pid
        // is longer than 12 characters, its first 12 are used and deviceSSID is cleared, so the
        // activator gets a product pid and an empty device SSID. A shorter or empty parsed pid
        // keeps the original SSID and list.
        if (!AppHelper.isNvcApp()){
            deviceSSID = mAddDeviceParams.getDeviceAPSSID();
            productPid = mAddDeviceParams.getPidList();
            if (!TextUtils.isEmpty(deviceSSID)) {
                String pid = AppHelper.getPidFromDeviceSSID(deviceSSID);
                if (!TextUtils.isEmpty(pid) && pid.length() > 12) {
                    productPid = pid.substring(0, 12);
                    deviceSSID = "";
                }
            }
        }
        LogUtil.d(TAG, "start() ap config " + " called deviceSSID=[" + deviceSSID + "] pidList=[" + productPid + "]");
        // This activity is the listener, so the activator's callbacks come back to the methods
        // below. The 15-second Wi-Fi connection wait is fixed here and is separate from the
        // overall timeout taken from millis_in_future.
        SYSdk.getApActivatorInstance().createActivator(new ActivateParameters()
                // 用户路由器wifi名称
                .setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                // 设备AP热点名称
                .setActivateDeviceSsid(deviceSSID)
                // 用户路由器wifi密码
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                // 激活超时
                .setActivateTimeOut(millis_in_future * 1000)
                // 激活类型
                .setActivateType(ProductItemBean.TYPE_MANUAL_AP)
                // 是否启用本地设备功能
                .setActivateLocalDeviceEnable(false)
                // 设备pid
                .setActivateProductList(productPid)
                .setActivateSkipEnable(true)
                // 等待连接时间
                .setActivateConnectWifiTime(15000L)
                .setActivateVersionMatched(isAppRc() ? 1 : 2)
                // 设置指定品牌激活 --- 品牌code
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                , this);

        // Called after createActivator on the same singleton returned by getApActivatorInstance.
        SYSdk.getApActivatorInstance().startActivate();
    }
    /**
     * Logs and returns true on every call, so start() always passes 1 to
     * setActivateVersionMatched.
     */
    public boolean isAppRc(){
        LogUtil.i(TAG, "appVersion.contains(_rc）" + true);
        return true;
    }

    /**
     * Endless linear spin around the image centre, one turn per 5 seconds; it is cleared on step 3
     * and in onDestroy.
     */
    private void startAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(-1); //设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        ivCircleProgress.setAnimation(rotateAnimation);
    }

    /**
     * Same exit as the toolbar back button, except that the router page is started before the
     * activator is stopped.
     */
    @Override
    public void onBackPressed() {
        startActivity(AddWifiDeviceRouterActivity.class);
        stop();
        finish();
    }

    /**
     * The percent label counts up as progress counts down. With millis_in_future 180 and progress
     * 135 it shows (180-135)*100/180 = 25, and at progress 0 it shows 100. The raw progress value
     * fills the time-left text.
     */
    public void onProgress0(final int progress,String deviceSSID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvProgress.setText("" + (int) ((millis_in_future - progress) * 100.0 / millis_in_future));
                tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH,App.getApp().getString(R.string.add_device_need_time), progress));
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        LogUtil.i("deviceConfig","progress:"+progress);
        onProgress0(progress,"");
    }

    @Override
    public void onSuccess(int step, DeviceModel deviceModel) {
        LogUtil.i("deviceConfig","onSuccess");
        onSuccess0(step,deviceModel);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtil.i("deviceConfig","fail:" + msg);
        onFailed0(code,msg);
    }

    /**
     * Success arrives in steps, and each step moves the three stage views forward: earlier stages
     * get state 3 and the current stage gets state 1. Any other step value changes nothing, and an
     * exception during the update is printed and swallowed.
     */
    public void onSuccess0(final int step, final DeviceModel deviceModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(step == 1){
                        LogUtil.i("deviceConfig","step == 1");
                        mConfigStateView0.setConfigState(3);
                        mConfigStateView1.setConfigState(1);
                    }else if(step == 2){
                        LogUtil.i("deviceConfig","step == 2");
                        mConfigStateView0.setConfigState(3);
                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(1);
                        // Closes any connection-failure dialog still open from an earlier callback
                        // once step 2 arrives.
                        if (alertMsgCenterApDialog != null) {
                            alertMsgCenterApDialog.dismiss();
                        }
                    }else if(step == 3){
                        LogUtil.i("deviceConfig","step == 3");
                        if (alertMsgCenterApDialog != null) {
                              alertMsgCenterApDialog.dismiss();
                        }
                        // On the final step this stores the device and sets a SPUtil flag keyed by
                        // its device id. It flips isSuccess, swaps the spinner for the success
                        // panel and buttons, refreshes the device list, clears cached status,
                        // records the device with ScanDeviceDataManager and stops the activator. A
                        // null deviceModel throws at getDeviceId and is swallowed after the dialog
                        // is dismissed but before any view changes.
                        mDeviceModel = deviceModel;
                        SPUtil.put(App.getApp(),"data_device_need_show_loading_flag"+mDeviceModel.getDeviceId(),true);
                        isSuccess = true;
                        mConfigStateView0.setConfigState(3);
                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(3);

                        tvProgress.setText("100");
                        tvTimeLeft.setText(R.string.add_device_config_complete);
                        btFun1.setVisibility(View.VISIBLE);
                        btFun2.setVisibility(View.VISIBLE);
                        ivCircleProgress.clearAnimation();
                        ivCircleProgress.setVisibility(View.INVISIBLE);
                        mIvCircleSuccess.setVisibility(View.VISIBLE);
                        mTvCircleSuccess.setVisibility(View.VISIBLE);
                        mRlPic.setVisibility(View.INVISIBLE);

                        App.getApp().updateDeviceList();
                        DeviceState.clearCacheStatus(deviceModel.getDeviceId());
                        ScanDeviceDataManager.getInstance().addSuccessDevice(AppHelper.getUniqueFlagOfDeviceModel(mDeviceModel));
                        stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onConnectWifiFailure(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown once at a time, only while the screen is resumed and only
                // before success step 3. Stage 1 is set to state 2, and the text names the router
                // SSID.
                if (alertMsgCenterApDialog != null && !alertMsgCenterApDialog.isShowing() && isVisiable && !isSuccess) {
                    mConfigStateView1.setConfigState(2);
                    alertMsgCenterApDialog.show();
                    alertMsgCenterApDialog.getContentTextView().setText(AppHelper.format(Locale.ENGLISH,getString(R.string.ap_config_not_connect_router), mAddDeviceParams.getRouterSSID()));
                }
            }
        });
    }

    /**
     * Dismisses the dialog, then chooses a reason only in the NVC app: code 200 and code 100 map
     * to fixed strings, otherwise msg is used, otherwise a generic failure text. Other apps keep
     * tvFailReason's layout text. In both cases the activator is stopped and the progress panel is
     * swapped for the failure panel.
     */
    public void onFailed0(final int code, final String msg) {
        LogUtil.d(TAG, "onFailed0() called with: code = [" + code + "], msg = [" + msg + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (alertMsgCenterApDialog != null) {
                        alertMsgCenterApDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(AppHelper.isNvcApp()){
                    if(code==200) {
                        tvFailReason.setText(getString(R.string.device_config_error8));
                    } else if (code==100){
                        tvFailReason.setText(getString(R.string.global_tip_network_error));
                    }else if (!TextUtils.isEmpty(msg)) {
                        tvFailReason.setText(msg);
                    }else {
                        tvFailReason.setText(getString(R.string.ap_config_failed));
                    }
                }

                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The success broadcast intent is built for every click but sent only from bt_fun1. bt_fun1 is
     * disabled first so that a second tap cannot open the control page twice. bt_fun2 and bt_retry
     * both open the add-device start page, and no branch finishes this activity.
     */
    @OnClick({R.id.bt_fun1, R.id.bt_fun2, R.id.bt_retry, R.id.bt_cancel})
    public void onViewClicked(View view) {
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.bt_fun1:
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity(mDeviceModel);
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:
            case R.id.bt_retry:
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.bt_cancel:
                startActivity(MainActivity.class);
                break;
        }
    }

    /**
     * Stops the activator again so that activation does not outlive the screen when it is
     * destroyed without passing through back navigation or a failure.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SYSdk.getApActivatorInstance().stopActivate();
        ivCircleProgress.clearAnimation();
    }


}

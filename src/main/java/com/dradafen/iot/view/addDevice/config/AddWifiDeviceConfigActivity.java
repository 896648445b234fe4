/*
 * Runs the Wi-Fi provisioning screen. It starts an SDK device activator with the router
 * credentials held in mAddDeviceParams, and while that runs it shows a spinning ring, a percentage
 * and a seconds countdown. initVariables has to run before initListener, because the timer length
 * and isRouter it sets feed both the progress maths and the activator parameters. The activator
 * reports back through onProgress, onSuccess and onFailed, and each of these moves its work to the
 * UI thread. stop() cancels both the activator and the countdown, and is called on success, on
 * failure, on back navigation after success and in onDestroy.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

public class AddWifiDeviceConfigActivity extends BaseAddDeviceActivity implements IActivateListener {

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

    public static int TYPE_SCAN = 1;
    public static int TYPE_MANUAL = 2;
    public static int TYPE_QR_CODE = 3;


    public static int MILLIS_IN_FUTURE = 60 * 3 * 1000;
    /**
     * Countdown length in seconds: 180 by default, lowered to 90 in initView for the Nvc variant.
     * It sets the timer duration and is also the denominator of the displayed percentage.
     */
    public int millis_in_future = 180;

    private CountDownTimer countDownTimer;

    /**
     * Stays null until start() runs, which is why stop() checks it before use.
     */
    IDeviceActivator mDeviceActivator;//配网接口定义
    /**
     * Set only when step 3 succeeds. configBack reads it to decide between opening MainActivity
     * and simply finishing.
     */
    private boolean isConfigSuccess = false;//配网成功后标志位


    private boolean isRouter;//是否为路由器
    /**
     * Set at step 2 and again at step 3, so bt_fun1 can open the device's control screen whenever
     * step 2 has completed.
     */
    private DeviceModel mDeviceModel;//激活回调返回的设备

    private Boolean showSuccessView = false;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_config);
        // Binding looks views up in the window's decor view, so the layout must already be set by
        // the line above.
        ButterKnife.bind(this);

        setTitleAndMenuNoBack(getString(R.string.add_device_input_wifi_title), "");
        initBlackStatusBar();


        // The Nvc variant gets a 90-second countdown and loses the AP-mode button and the right
        // menu. This must happen here because the timer built in initVariables reads
        // millis_in_future.
        if (AppHelper.isNvcApp()) {
            millis_in_future =90;
            btApMode.setVisibility(View.GONE);
            setRightMenuGone();
        }
    }




    @Override
    protected void initVariables() {

        try{
            String sn = mAddDeviceParams.getPid();
            // Compares characters 6 through 11 of the pid, ignoring case. For example,
            // "ABCDEF0F0001XY" yields "0F0001" and marks a router. A null pid or one shorter than
            // 12 characters throws, the catch swallows it, and isRouter stays false.
            if ("0F0001".equalsIgnoreCase(sn.substring(6, 12))) {
                isRouter = true;
            }

        } catch (Exception e){
            e.printStackTrace();
        }


        // Ticks once per second. With 180 seconds the duration is 180000 ms. onFinish is empty, so
        // reaching zero changes nothing on screen; the failure panel is shown by onFailed.
        countDownTimer = new EspCountDownTimer(millis_in_future * 1000L, 1000);
        countDownTimer.start();

    }



    @Override
    protected void initListener() {

        if (mAddDeviceParams.getGtScanResult() != null){
            // A Wi-Fi scan result, when present, supplies the device AP SSID used later by
            // start().
            mAddDeviceParams.setDeviceAPSSID(mAddDeviceParams.getGtScanResult().ssid);
        }

        // With no router SSID and no router pid, this returns before the animation and the
        // activator start, while the countdown started earlier keeps running.
        if (TextUtils.isEmpty(mAddDeviceParams.getRouterSSID()) && !isRouter){
            return;
        }

        if (TextUtils.isEmpty(mAddDeviceParams.getPidList()) && !TextUtils.isEmpty(mAddDeviceParams.getPid())){
            try {
                // Derives the product list from the first 12 characters of the pid. A pid shorter
                // than 12 characters throws, and the list stays empty.
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid().substring(0, 12));
            } catch (Exception e){
                e.printStackTrace();
            }
        }


        startAnimation();//开始动画
        start(); //开始配网

    }

    /**
     * One full turn every 5 seconds at constant speed, repeated until showSuccessView or onDestroy
     * clears it.
     */
    private void startAnimation() {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, //X方向，以自身的中心点为圆心
                Animation.RELATIVE_TO_SELF, 0.5f);//Y方向，以自身的中心点为圆心
        LinearInterpolator lin = new LinearInterpolator();//如果不设置，则默认减速
        rotate.setInterpolator(lin);//设置线性
        rotate.setDuration(5000);//设置动画持续时间5秒钟
        rotate.setRepeatCount(Animation.INFINITE);//无限重复
        rotate.setFillAfter(true);//动画结束后保持最后状态
        ivCircleProgress.setAnimation(rotate);
    }


    @Override
    public void onProgress(int progress) {
        runOnUiThread(new Runnable() { //通过UIThread调用
            public void run() {

                // progress is treated as seconds remaining. With 180 seconds total and progress
                // 135, (180-135)*100/180 = 25, and the int cast drops any fraction.
                tvProgress.setText((int) ((millis_in_future - progress) * 100.0 / millis_in_future) + "");
                tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), progress));
            }
        });
    }

    @Override
    public void onSuccess(int step, DeviceModel deviceModel) {
        LogUtil.i(TAG, "configue onSuccess step="+step);
        runOnUiThread(new Runnable() {
            public void run() {

                // Each finished step marks its own state view with 3 and the next one with 1, so
                // the three views advance in order.
                if (step == 1) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                } else if(step == 2){
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                    mDeviceModel = deviceModel;
                } else if (step == 3) {
                    mConfigStateView3.setConfigState(3);

                    isConfigSuccess = true;//激活成功标志
                    mDeviceModel = deviceModel;

                    // The flag is stored per device id, because the key appends
                    // mDeviceModel.getDeviceId().
                    SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + mDeviceModel.getDeviceId(), true);


                    showSuccessView(); //激活成功，显示成功页面

                    App.getApp().updateDeviceList();

                    DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());//清除状态缓存

                    ScanDeviceDataManager.getInstance().addSuccessDevice(AppHelper.getUniqueFlagOfDeviceModel(mDeviceModel));

                    // Stopping here also cancels the countdown, whose next tick would otherwise
                    // overwrite the "100" set by showSuccessView.
                    stop();
                }
            }
        });


    }


    @Override
    public void onFailed(int errorcode, String msg) {
        LogUtil.d(TAG, "onFailed() called with: i = [" + errorcode + "], s = [" + msg + "]");
        runOnUiThread(new Runnable() { //通过UIThread调用
            public void run() {
                // Stops first so neither the activator nor the timer keeps updating the hidden
                // progress panel.
                stop();//停止配网与倒计时
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);

                if (AppHelper.isNvcApp()) {
                    if (errorcode == 200) {
                        tvFailReason.setText(getString(R.string.device_config_error8));
                    }
                    // Code 100 shows the network-error text. Any other code shows msg when it is
                    // non-empty, and the generic failure text otherwise.
                    if (errorcode == 100) {
                        tvFailReason.setText(getString(R.string.global_tip_network_error));
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            tvFailReason.setText(msg);
                        } else {
                            tvFailReason.setText(R.string.wifi_config_failure_result);
                        }
                    }

                }


            }
        });


    }


    /**
     * Replaces the spinning ring with the success image and label, and reveals the two follow-up
     * buttons.
     */
    private void showSuccessView() {
        showSuccessView = true;

        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete); //  配网完成
        ivCircleProgress.clearAnimation();


        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);

        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
    }


    @OnClick({R.id.bt_retry, R.id.tb_back, R.id.bt_ap_mode, R.id.bt_fun1, R.id.bt_fun2})
    public void onViewClicked(View view) {
        // This broadcast is sent only from the bt_fun1 branch.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");//配网成功广播

        switch (view.getId()) {
            case R.id.bt_retry:

                // A per-id guard against repeated taps, applied on top of the binding's debounced
                // listener. Retry returns to the router screen without extras and closes this one.
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) return;
                startActivity(new Intent(this, AddWifiDeviceRouterActivity.class));
                finish();
                break;

            case R.id.bt_ap_mode:

                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ap_mode)) return;

                Intent intent1 = new Intent(this, AddApDeviceRecoveryActivity.class);
                // Hands the current parameters to the AP recovery screen under the key
                // "AddDeviceParams".
                intent1.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent1);
                finish();
                break;

            case R.id.bt_fun1:  // 有设备则进入控制界面，否则回到首页

                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) return;
                // Disabled so a second tap cannot start a second navigation.
                btFun1.setEnabled(false);

                if (mDeviceModel != null) {
                    goToControlActivity(mDeviceModel);
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent); //发送广播

                break;


            case R.id.bt_fun2:

                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun2)) return;
                btFun2.setEnabled(false);

                startActivity(AddDeviceNewActivity.class);//跳转到添加设备界面
                break;

            case R.id.tb_back:

                if (ButtonFastUtil.isFastDoubleClick(R.id.tb_back)) return;
                LogUtil.i(TAG, "tb_back onClinck");
                configBack(isConfigSuccess);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the activator and the timer so they no longer call back into this finished screen.
        stop();
        ivCircleProgress.clearAnimation(); //取消动画
    }

    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }


    /**
     * After success, back goes to MainActivity and stops any remaining work; otherwise it only
     * finishes this screen.
     */
    private void configBack(boolean show){

        if (show) {
            stop();
            LogUtil.i(TAG, "configBack MainActivity");
            startActivity(MainActivity.class);
            finish();
        } else {
            finish();
        }

    }


    /**
     * An inner class, so it reads millis_in_future and the progress views of the enclosing
     * activity.
     */
    class EspCountDownTimer extends CountDownTimer {

        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {

            // Whole seconds remaining, truncated. For example, 179600 ms gives 179, and
            // (180-179)*100.0/180 = 0.55 is shown as 0.
            final int second = (int) (millisUntilFinished / 1000L);

            runOnUiThread(new Runnable() { //通过UIThread调用
                public void run() {

                    tvProgress.setText((int) ((millis_in_future - second) * 100.0 / millis_in_future) + "");
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), second));
                }
            });

        }

        @Override
        public void onFinish() {
        }


    }

    /**
     * The activation timeout is 90 seconds for the Nvc variant and 180 seconds otherwise, the same
     * lengths as the countdown chosen in initView.
     */
    private void start() {

        int connectDeviceTimeOut;
        if(AppHelper.isNvcApp()){
            connectDeviceTimeOut = 1000 * 90; //90秒
        } else {
            connectDeviceTimeOut = 1000 * 60 * 3; //3分钟=180秒
        }

        String ssid = mAddDeviceParams.getDeviceAPSSID();
        String pidlist = mAddDeviceParams.getPidList();
        if (!AppHelper.isNvcApp()) {
            ssid = mAddDeviceParams.getDeviceAPSSID();
            pidlist = mAddDeviceParams.getPidList();
            //能从设备SSID中解析出PID时，取前12位作为PID列表，并清空设备SSID
            if (!TextUtils.isEmpty(ssid)) {
                String pid = AppHelper.getPidFromDeviceSSID(ssid);
                // Only a pid longer than 12 characters qualifies: a 13-character pid gives its
                // first 12, while a pid of exactly 12 leaves both values unchanged.
                if (!TextUtils.isEmpty(pid) && (pid.length() > 12)) {
                    pidlist = pid.substring(0, 12);
                    ssid = "";
                }
            }
        }
        LogUtil.d(TAG, "start() esptouch config called deviceSSID=[" + ssid
                + "] pidList=[" + pidlist + "] isRouter=[" + isRouter + "]");


        // This activity is passed as the listener. ESP touch is turned off for routers, and the
        // version field is 1 for the RC app and 2 otherwise.
        mDeviceActivator = SYSdk.getDeviceActivatorInstance().createActivator(new ActivateParameters()
                .setActivateWifiSsid(mAddDeviceParams.getRouterSSID()) //WIFI名字
                .setActivateDeviceSsid(ssid) //设备SSID
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword()) //WIFI密码
                .setActivateTimeOut(connectDeviceTimeOut) //超时时间
                .setActivateType(mAddDeviceParams.getAddDeviceType())
                .setActivateLocalDeviceEnable(false)
                .setActivateSkipEnable(true)
                .setActivateESPTouchEnable(!isRouter)
                .setActivateVersionMatched(isAppRC() ? 1 : 2)
                .setActivateProductList(pidlist)
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                ,this);


        mDeviceActivator.startActivate();

    }

    private void stop() {
        // Both checks are needed because stop() can run from onDestroy or back navigation when
        // initListener returned early and start() never ran.
        if (mDeviceActivator != null) {
            mDeviceActivator.stopActivate();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

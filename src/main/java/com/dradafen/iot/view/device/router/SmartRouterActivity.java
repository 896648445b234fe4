/*
 * Shows a router's connection state and current download and upload rates, and opens its
 * connected-device, settings and Wi-Fi screens. On creation a login dialog is shown, and a
 * successful login requests device status. While the screen is resumed, a timer asks the device
 * for its live status every 10 seconds if logged in. Incoming device info is drawn on the UI
 * thread, and teardown logs out of the router before releasing the control model and the router
 * manager.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SmartRouterActivity extends BaseRouterActivity {

    /**
     * View references assigned by SmartRouterActivity_ViewBinding when ButterKnife.bind runs; they
     * are null before binding and again after unbinding.
     */
    TextView                  mTvNetworkState;
    TextView                  mTvDownloadSpeed;
    TextView                  mTvUploadSpeed;
    RelativeLayout            mRlConnectedDevice;
    RelativeLayout            mLlBg;
    RelativeLayout            mRlWifi;


    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_router);
        // Must follow setContentView, because binding looks up views in the inflated layout and
        // fails on any required view that is missing.
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.x0075), R.mipmap.nav_icon_more);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = true;
        // Status requests wait for login: onLoginSuccess fetches status, and the polling task
        // checks isLogin before each request.
        showLoginDialog();
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceState() {
        try {
            // Exceptions from processing the state report are printed and dropped, so one bad
            // report does not end the activity.
            mIControlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {

    }

    @Override
    protected void notifyDeviceInfo() {
        // Rendering is skipped while no control model is set; otherwise updateView is posted to
        // the main thread, where Android requires view changes to happen.
        if (mIControlModel.getControlModel() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });

        }
    }


    private void updateView() {
        // A connect state of 1 selects string x0076; any other value selects x0077.
        mTvNetworkState.setText(mIControlModel.getCurrentDeviceState().getConnectState() == 1? R.string.x0076: R.string.x0077);
        // The rate is formatted with one decimal under a fixed locale, so the text does not depend
        // on the device's default locale; a dsrate of 12 gives "12.0" and then "12.0 Kbps".
        String s1 = String.format(Locale.CHINESE, "%.1f", (float) mIControlModel.getCurrentDeviceState().getDsrate());
        String downloadSpeed = s1 + " Kbps";
        String s2 = String.format(Locale.CHINESE, "%.1f", (float) mIControlModel.getCurrentDeviceState().getUsrate());
        String usrate = s2 + " Kbps";

        SpannableString spannableString = new SpannableString(downloadSpeed);
        // The span starts right after the number, so only the unit is shrunk to 13dp: for "12.0
        // Kbps" it covers characters 4 to 9, which is " Kbps".
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 13)), s1.length(), downloadSpeed.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        mTvDownloadSpeed.setText(spannableString);

        SpannableString spannableString2 = new SpannableString(usrate);
        spannableString2.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 13)), s2.length(), usrate.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);

        mTvUploadSpeed.setText(spannableString2);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The logout needs the model id, so it must run before the model is destroyed; the empty
        // callback ignores the result.
        RouterCmd.routeLogout(mIControlModel.getControlModelId(), new EmptyResultCallback());
        mIControlModel.destroy();
        RouterManager.getInstance().onDestroy();
    }


    public void onViewClicked(View view) {
        // Each tappable row opens a router screen with the model id and control type; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.rl_connected_device:
                startActivity(RouterConnectedDevicesActivity.class, mIControlModel.getControlModelId(), mIControlModel.getControlType());
                break;
            case R.id.tb_share:
                startActivity(RouterSettingActivity.class, mIControlModel.getControlModelId(), mIControlModel.getControlType());
                break;
            case R.id.rl_wifi:
                startActivity(RouterWifiSettingsActivity.class, mIControlModel.getControlModelId(), mIControlModel.getControlType());
                break;
            default:

        }
    }

    @Override
    public void onLoginSuccess() {
        getDeviceStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A new Timer is built on every resume because onPause cancels the previous one, and a
            // cancelled Timer cannot be scheduled again.
            getDataByPeriod();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stops polling while the screen is not in the foreground; the null checks cover the
            // case where getDataByPeriod never assigned them.
            if (timer != null) timer.cancel();
            if (timerTask != null) timerTask.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Polls the router status every 10 seconds while logged in
    private void getDataByPeriod() {

        try {

            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread; until login has succeeded, each tick
                    // does nothing.
                    if (isLogin) {
                        LogUtil.d(TAG, "SmartRouterActivity getRealStatusFromDevice run() called");
                        mIControlModel.getRealStatusFromDevice(new EmptyResultCallback());
                    }

                }
            };
            // Fixed-delay scheduling: the first run comes after 10 seconds, then each later run
            // about 10 seconds after the previous one started.
            timer.schedule(timerTask, 10000, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared between getDataByPeriod, which replaces them on each resume, and onPause, which
     * cancels them.
     */
    private Timer     timer;
    private TimerTask timerTask;
}

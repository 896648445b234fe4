/*
 * Shows and drives a Wi-Fi switch screen. It binds its views, then redraws from the shared control
 * model whenever the base class reports a change of state, info, online, offline or countdown.
 * State changes go through initOnOffView, which picks openView or closeView from the model's on
 * and online flags and then refreshes the device icon. Clicks on the bound items either send an
 * on/off command through the model or open the clock, timer or settings screens for the model's
 * id.
 */
package com.dradafen.iot.view.device.swtich;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class SwitchWifiActivity extends BaseControlActivity {

    ImpStateItem impOnoff;
    ImpStateItem impTime;
    ImpStateItem impTimer;
    RelativeLayout llBg;
    TextView tbTitle;
    TextView tvState;
    TextView tvHint;
    ImageView mIvIcon;
    ImageView mIvCircle;
    TextView mTvCountdown;

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind looks up ids inside the content view, so the layout must be set first;
        // until bind runs, every view field below is null.
        setContentView(R.layout.activity_switch_wifi);
        ButterKnife.bind(this);
        setTitleBar();
        // The timer item is hidden only when the model says the countdown button should not show;
        // otherwise it keeps the visibility set in the layout.
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    private void initOnOffView() {
        mIControlModel.isModelExist();
        // The screen counts as on only when the device is both switched on and online, so an
        // offline device that last reported on is drawn as off.
        if (mIControlModel.isOn() && mIControlModel.isOnline()) {
            openView();
        } else {
            closeView();
        }
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        initOnOffView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // An exception from any model getter is printed and swallowed, so a failure part way
        // through leaves the remaining text views unchanged.
        try {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        impOnoff.setEnabled(true);
        impTimer.setEnabled(true);
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
        // impTime is not disabled here, so the clock item stays clickable while the device is
        // offline.
        impOnoff.setEnabled(false);
        impTimer.setEnabled(false);
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
        // A null model means no countdown is running, so the label is hidden rather than cleared.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // State 1 marks the items active; closeView uses 0 for online but off, and -1 for offline.
        impOnoff.setState(1);
        impTime.setState(1);
        impTimer.setState(1);
        // The inherited animation flag stops the rotation from restarting on every update while
        // the switch is already on. No rotation starts while the loading dialog is showing.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impTime.setState(mIControlModel.isOnline() ? 0 : -1);
        impTimer.setState(!mIControlModel.isOnline() ? -1 : 0);

        mIvCircle.clearAnimation();
    }

    public void onViewClicked(View v) {
        // Clicks on the same view id within 300 ms are dropped, so fast repeated taps do not send
        // a second command.
        if (ButtonFastUtil.isFastDoubleClick(v.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (v.getId()) {
            case R.id.imp_onoff:
                AppHelper.playSound();
                impOnoff.getItemIcon().startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                // The screen serves both single devices and groups, and the model decides which
                // settings screen opens.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is destroyed after the base class teardown has run.
        mIControlModel.destroy();
    }
}

/*
 * Drives a device control screen from the state held in mIControlModel, a model inherited from the
 * base class. Device notifications arrive through the notify overrides, which refresh the title,
 * hint text, countdown label and on/off styling. openView and closeView switch the background, set
 * the three item states, and start or stop the rotating circle. initView must run first, because
 * it sets the layout and binds the view fields that every later method reads. Clicks go through
 * onViewClicked, which toggles power or opens the timer, clock or settings screens for the model's
 * id.
 */
package com.dradafen.iot.view.device.gateway;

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

public class GatewayActivity extends BaseControlActivity{

    /**
     * Package-private so the generated binding can assign them; impTime is bound to the imp_clock
     * item.
     */
    ImpStateItem impOnoff;
    ImpStateItem impTime;
    ImpStateItem impTimer;
    RelativeLayout llBg;
    TextView tbTitle;
    TextView tvHint;
    ImageView mIvCircle;
    ImageView mIvIcon;
    TextView mTvCountdown;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before binding so that every required id can be found.
        setContentView(R.layout.activity_gateway);
        ButterKnife.bind(this);//黄油刀控件绑定
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Passes true only when the device is both on and online; a device that is on but offline
        // gets false.
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn()&&mIControlModel.isOnline());
        // Hides the timer item when the model reports no countdown button; nothing in this class
        // makes it visible again.
        if(!mIControlModel.showCountDownButton()){//倒计时（定时器）
            impTimer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * 初始化控制界面状态
     */
    private void initOnOffView() {
        mIControlModel.isModelExist();
        // Example: a device that reports on but is offline takes the closeView branch, so its
        // items are set to state -1.
        if (mIControlModel.isOn() && mIControlModel.isOnline()) {//开&&在线
            openView();
        } else {
            closeView();
        }
        // The hint text is the model's state hint followed directly by its state description.
        tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn()&&mIControlModel.isOnline());
    }

    @Override
    protected void notifyDeviceState() {
        // Any exception from processing the state or refreshing the views is printed and
        // swallowed, so a failed update does not crash the screen but may leave it partly
        // refreshed.
        try {
            mIControlModel.processDeviceStateInform();
            initOnOffView();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设备信息通知
     */
    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() == null) {
            return;
        }
        tbTitle.setText(mIControlModel.getName());
        tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
    }

    /**
     * 在线通知
     */
    @Override
    protected void notifyDeviceOnline() {
        if(mIControlModel == null||
                mIControlModel.getControlModel() == null){
            return;
        }
        // Only re-enables the timer item when the device is on; the background, item states and
        // hint wait for the next state notification.
        if (mIControlModel.isOn()) {
            impTimer.setEnabled(true);
        }
    }

        /**
         * 离线通知
         */
    @Override
    protected void notifyDeviceOffline() {
        // closeView reads isOnline, so the items get -1 only if the model already reports offline,
        // and 0 otherwise.
        closeView();
        tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel model) {
        // A null model hides the countdown label; otherwise the text is built from the product id
        // and the countdown.
        if(model != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), model));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * 开启设备的样式
     */
    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // When on and online, every item gets state 1; closeView uses 0 when online and -1 when
        // offline.
        impOnoff.setState(1);
        impTime.setState(1);
        impTimer.setState(1);
        // The animation flag stops the rotation from restarting on every state update; it is not
        // started while the loading dialog shows, so a later openView call starts it.
        if(!animation&& !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
    }
    /**
     * 关闭设备的样式
     */
    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impOnoff.setState(mIControlModel.isOnline()?0:-1);
        impTime.setState( mIControlModel.isOnline()?0:-1);
        impTimer.setState(mIControlModel.isOnline()?0:-1);
        mIvCircle.clearAnimation();
        // Resetting the flag lets the next openView call start the rotation again.
        animation = false;
    }

    public void onViewClicked(View view) {
        // 防止同一设备300毫秒内发送指令
        if(ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)){
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                AppHelper.playSound();
                // 控制开关
                impOnoff.getItemIcon().startAnimation(android.view.animation.AnimationUtils.loadAnimation(this,R.anim.img_press));
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_timer:
                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            // Settings opens the device settings screen for a single device and the group settings
            // screen otherwise, both keyed by the model id.
            case R.id.tb_setting:
                if(mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class,mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class,mIControlModel.getControlModelId(),  mControlType);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation and releases the model after the base class's own cleanup.
        mIvCircle.clearAnimation();
        mIControlModel.destroy();
    }

}

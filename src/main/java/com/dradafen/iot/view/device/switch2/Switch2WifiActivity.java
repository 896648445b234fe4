/*
 * Controls a two-channel switch, or a group, through mIControlModel, which it inherits from
 * BaseControlActivity. Each of the two buttons toggles one channel, the open-all and close-all
 * items act on both, and the other items open the clock, timer and settings screens. Device
 * updates arrive through the notify callbacks: notifyDeviceState lets the model process the state,
 * then redraws through initOnOffView, which picks openView or closeView for the background, item
 * selection and open/close-all states. The model saves state on pause and is destroyed with the
 * activity.
 */
package com.dradafen.iot.view.device.switch2;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class Switch2WifiActivity extends BaseControlActivity {

    @BindView(R.id.btn_onoff_1)
    ImageButton btnOnoff1;
    @BindView(R.id.btn_onoff_2)
    ImageButton btnOnoff2;
    @BindView(R.id.imp_clock)
    ImpItem impTime;

    @BindView(R.id.imp_timer)
    ImpItem impTimer;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.imp_open_all)
    ImpStateItem mImpOpenAll;
    @BindView(R.id.imp_close_all)
    ImpStateItem mImpCloseAll;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_2);
        ButterKnife.bind(this);
        setTitleBar();
        tbTitle.setText(R.string.switch2_page_title);
        // The clock and countdown items are hidden when the model says they are not offered, and
        // no shown code makes them visible again.
        if (!mIControlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initListener() {

    }

    private void initOnOffView() {
        mIControlModel.isModelExist();
        // The screen shows as on when either channel is 1 and the device is online. For example,
        // status1 0 and status2 1 while online gives openView; the same state offline gives
        // closeView.
        if((mIControlModel.getCurrentDeviceState().getStatus1() == 1||mIControlModel.getCurrentDeviceState().getStatus2() == 1)&&mIControlModel.isOnline()){
            openView();
        }else {
            closeView();
        }
        // Each button's image follows its own channel, whether or not the device is online.
        btnOnoff1.setImageResource(mIControlModel.getCurrentDeviceState().getStatus1() == 1 ? R.drawable.select_switch_2_left_on : R.drawable.select_switch_2_left_off);
        btnOnoff2.setImageResource(mIControlModel.getCurrentDeviceState().getStatus2() == 1 ? R.drawable.select_switch_2_right_on : R.drawable.select_switch_2_right_off);

    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceState() {
        // Exceptions from processing or redrawing are printed and swallowed, so a failure leaves
        // the previous view on screen.
        try {
            mIControlModel.processDeviceStateInform();
            initOnOffView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        // For a group, the model's state description is shown in the countdown text view instead.
        if (!mIControlModel.isDevice()) {
            mTvCountdown.setText(mIControlModel.getStateDescription());
            mTvCountdown.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
        // A null model hides the countdown; otherwise its text is built from the model's pid and
        // the countdown.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }
    private void openView() {



        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impTime.setSelect(true);
        impTimer.setSelect(true);
        // State 1 marks the on look; closeView uses 0 when online and -1 when offline.
        mImpOpenAll.setState(1);
        mImpCloseAll.setState(1);
    }

    private void closeView() {

        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impTime.setSelect(false);
        impTimer.setSelect(false);
        // Both items get the same value: 0 online, -1 offline.
        int i= mIControlModel.isOnline()?0:-1;
        mImpOpenAll.setState(i);
        mImpCloseAll.setState(!mIControlModel.isOnline()?-1:0);

    }

    @OnClick({R.id.tb_setting, R.id.btn_onoff_1, R.id.btn_onoff_2, R.id.imp_clock, R.id.imp_timer, R.id.imp_open_all, R.id.imp_close_all})
    public void onViewClicked(View view) {
        // Taps on the same view within 300 ms are dropped and logged before any sound plays or any
        // command is sent.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_onoff_1:
                AppHelper.playSound();
                // The new state is the opposite of the cached channel: status 1 sends false (off),
                // and any other value sends true.
                boolean isOpen1_ = mIControlModel.getCurrentDeviceState().getStatus1() != 1;
                mIControlModel.controlOnoff1(isOpen1_);
                break;
            case R.id.btn_onoff_2:
                AppHelper.playSound();
                boolean isOpen2_ = mIControlModel.getCurrentDeviceState().getStatus2() != 1;
                mIControlModel.controlOnoff2(isOpen2_);
                break;

            case R.id.imp_clock: {
                AppHelper.playSound();
                // The clock screen also receives mControlType, which the timer screen does not.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            }
            case R.id.imp_timer: {
                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            }
            case R.id.tb_setting:
                // Devices and groups open different settings screens, each given the control model
                // id.
                if (mIControlModel.isDevice())
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                else
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                break;

            case R.id.imp_open_all:
                AppHelper.playSound();
                // The press animation starts on the item icon and the command is sent right after,
                // without waiting for the animation.
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlAllOpen();
                break;
            case R.id.imp_close_all:
                AppHelper.playSound();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlAllClose();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cached state is saved each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }
}

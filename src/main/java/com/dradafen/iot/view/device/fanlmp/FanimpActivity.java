/*
 * Shows and controls a fan lamp device through a local Fanlamp copy of its state. That copy is
 * filled from the cached state, then refreshed by device notifications. Every redraw goes through
 * initView, which posts to the UI thread and picks the active layout only when the local status is
 * 1 and the device is online; otherwise the controls are blanked and disabled. Taps first pass a
 * per-id fast-click check, then become DeviceHelper commands built from the local state. A tap
 * changes no view itself; the screen changes when a later notification or resume triggers a
 * redraw.
 */
package com.dradafen.iot.view.device.fanlmp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.MusicButton;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.FanSettingActivity;

public class FanimpActivity extends BaseDevice2Activity {
    /**
     * Starts as an empty Fanlamp so the field is never null before initVariables, which replaces
     * it with whatever getCachedState returns for curDeviceId.
     */
    private Fanlamp mCurrentDeviceState = new Fanlamp(); // 根据设备的类型改变
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fanlmp);
        // Binding must follow setContentView so the annotated views exist in the window.
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        // The cast assumes the cached state for this id is a Fanlamp. The order of the next two
        // calls matters: info first sets status from on/off, then state copies the live values and
        // redraws.
        mCurrentDeviceState = (Fanlamp) BaseDeviceState.getCachedState(curDeviceId);
        notifyDeviceInfo();
        notifyDeviceState();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current local state each time the screen comes back to the foreground.
        initView();
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice == null) {
                return;
            }
            // The live state overwrites the local fields through copy. If it is null, the previous
            // values stay but the screen is still redrawn.
            Fanlamp deviceState = (Fanlamp) BaseDeviceState.getDeviceState(curDevice);
            if (deviceState != null) {
                mCurrentDeviceState.copy(deviceState);
                LogUtil.i(TAG, "设备的state=[" + deviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
            }
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice == null) {
            return;
        }
        // Maps device on/off to status 1 or 0, which initView and notifyDeviceOnline read.
        mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice)?1:0);
        tbTitle.setText(curDevice.getDeviceName());
    }

    @Override
    protected void notifyDeviceOnline() {
        // Re-enables only the two toggles, and only when status is 1. The other controls wait for
        // the next redraw.
        if (mCurrentDeviceState.getStatus() == 1) {
            impNature.setEnabled(true);
            impTemp.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void initView() {
        // Views may be touched only on the UI thread, so posting here lets callers on any thread
        // request a redraw.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both conditions are needed: for example, status 1 on an offline device still
                // leads to closeView.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    private void openView() {
        // Speed is shown as plain digits (3 becomes "3"), and the same value drives the
        // MusicButton animation.
        tvFanSpeed.setText(mCurrentDeviceState.getSpeed()+"");
        ivFanBg.playMusic(mCurrentDeviceState.getSpeed());
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impOnoff.setSelect(true);
        impTemp.setSelect(mCurrentDeviceState.getStatus1() == 1);
        impTemp.setEnabled(true);
        impNature.setSelect(mCurrentDeviceState.getStatus2() == 1);
        impNature.setEnabled(true);
        // Reversal 0 checks the forward button; any other value checks reverse.
        rgTurn.check(mCurrentDeviceState.getReversal() == 0?R.id.rb_turn_pros:R.id.rb_turn_cons);
        // The icon follows speed, not status3: speed 0 shows the closed icon even while the device
        // is on.
        ivFanOnoff.setImageResource(mCurrentDeviceState.getSpeed() != 0 ? R.mipmap.ic_fanimp_open : R.mipmap.ic_fanimp_close);
        rbTurnCons.setEnabled(true);
        rbTurnPros.setEnabled(true);
        ivFanUp.setEnabled(true);
        ivFanDown.setEnabled(true);
    }

    private void closeView() {
        // Leaves the select states and the radio group as they were; it only blanks the speed and
        // disables the controls.
        tvFanSpeed.setText("");
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        ivFanOnoff.setImageResource(R.mipmap.ic_fanimp_close);
        rbTurnCons.setEnabled(false);
        rbTurnPros.setEnabled(false);
        ivFanUp.setEnabled(false);
        ivFanDown.setEnabled(false);
        impNature.setEnabled(false);
        impTemp.setEnabled(false);

    }
    @OnClick({R.id.imp_onoff, R.id.imp_nature, R.id.imp_temp, R.id.imp_clock, R.id.rb_turn_pros, R.id.rb_turn_cons, R.id.tb_setting,R.id.iv_fan_down, R.id.iv_fan_up, R.id.iv_fan_onoff})
    public void onViewClicked(View view) {
        // Drops a repeat tap on the same view id, in addition to the listener's own debouncing.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Each toggle sends the opposite of the local value: status 1 sends false, any
                // other value sends true.
                DeviceHelper.getInstance().controlOnoff(curDeviceId, mCurrentDeviceState.getStatus() != 1);
                break;
            case R.id.imp_nature:
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, mCurrentDeviceState.getStatus2() != 1);
                break;
            case R.id.imp_temp:
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, mCurrentDeviceState.getStatus1() != 1);
                break;
            case R.id.iv_fan_up:
                // Steps up by one and stops at 6: 5 becomes 6, and 6 stays 6.
                setFanSpeed(mCurrentDeviceState.getSpeed() != 6 ? mCurrentDeviceState.getSpeed() + 1 : 6);
                break;
            case R.id.iv_fan_down:
                // Steps down with a floor of 1: 2 becomes 1, while 1 and 0 both send 1.
                setFanSpeed(mCurrentDeviceState.getSpeed() > 1 ? mCurrentDeviceState.getSpeed() - 1 : 1);
                break;
            case R.id.iv_fan_onoff:
                // If status3 is not 1, the current speed is resent; otherwise 0 is sent. For
                // example, status3 1 with speed 4 sends 0.
                setFanSpeed(mCurrentDeviceState.getStatus3() != 1 ? mCurrentDeviceState.getSpeed() : 0);
                break;
            case R.id.rb_turn_pros:
                setFanReversal();
                break;
            case R.id.rb_turn_cons:
                setFanReversal();
                break;
            case R.id.imp_clock:
                // Both screens receive the device id so they act on the same device.
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                startActivity(FanSettingActivity.class, curDeviceId);
                break;
        }
    }

    /**
     * The tapped radio button is already checked when its click arrives: forward sends 0, reverse 1.
     */
    private void setFanReversal() {
        // This passes the value as an int, while setFanSpeed passes a String.
        DeviceHelper.getInstance().control(curDeviceId, Fanlamp.SET_REVERSAL, rgTurn.getCheckedRadioButtonId() == R.id.rb_turn_pros ? 0 : 1);
    }

    private void setFanSpeed(int speed) {
        // Sends the speed as decimal text (4 becomes "4"). There is no range check here; the
        // callers clamp the value.
        DeviceHelper.getInstance().control(curDeviceId, Fanlamp.SET_SPEED, String.valueOf(speed));
    }

    /**
     * FanimpActivity_ViewBinding fills these fields, and they are null after unbind. Note that
     * impTime is bound to the imp_clock view.
     */
    @BindView(R.id.imp_onoff)
    ImpItem impOnoff;
    @BindView(R.id.imp_nature)
    ImpItem impNature;
    @BindView(R.id.imp_temp)
    ImpItem impTemp;
    @BindView(R.id.imp_clock)
    ImpItem impTime;
    @BindView(R.id.rb_turn_pros)
    RadioButton rbTurnPros;
    @BindView(R.id.rb_turn_cons)
    RadioButton rbTurnCons;
    @BindView(R.id.rg_turn)
    RadioGroup rgTurn;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.iv_fan_bg)
    MusicButton ivFanBg;
    @BindView(R.id.iv_fan_onoff)
    ImageView ivFanOnoff;
    @BindView(R.id.iv_fan_up)
    ImageView ivFanUp;
    @BindView(R.id.iv_fan_down)
    ImageView ivFanDown;
    @BindView(R.id.tv_fan_speed)
    TextView tvFanSpeed;
    @BindView(R.id.tb_title)
    TextView tbTitle;
}

/*
 * Controls a switch as a plain on/off device. It mirrors the cached on/off state into the
 * background image and the three action tiles, and toggles power through DeviceHelper. It also
 * opens the clock, timer and settings screens for the same device id. notifyDeviceState rereads
 * the device from the SDK cache, recomputes isOpen and repaints, and initVariables calls
 * notifyDeviceInfo then notifyDeviceState to draw the first view.
 */
package com.dradafen.iot.view.device.swtich;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;

public class SwitchBleActivity extends BaseDeviceActivity {

    @BindView(R.id.imp_onoff)
    ImpItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpItem impTime;
    @BindView(R.id.imp_timer)
    ImpItem impTimer;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tb_title)
    TextView tbTitle;

    /**
     * Local copy of the switch's power state. A tap flips it, and the next notifyDeviceState
     * replaces it with the cached device state.
     */
    boolean isOpen = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wifi);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        notifyDeviceInfo();
        notifyDeviceState();
    }

    @Override
    protected void initListener() {

    }

    private void initOnOffView() {
        if (isOpen) openView();
        else closeView();
    }

    @Override
    protected void notifyDeviceState() {
        // curDevice is refreshed from the SDK cache first, so isOpen reflects the latest state
        // stored there.
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        isOpen = DeviceHelper.isOnOff(curDevice);
        initOnOffView();
    }

    @Override
    protected void notifyDeviceInfo() {
        isOpen = DeviceHelper.isOnOff(curDevice);
        tbTitle.setText(curDevice.getDeviceName());
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }


    private void openView() {
        // The open and closed looks differ only in the background image and the tiles' selected
        // flag.
        llBg.setBackgroundResource(R.mipmap.bg_colorlight_open);
        impOnoff.setSelect(true);
        impTime.setSelect(true);
        impTimer.setSelect(true);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.mipmap.bg_colorlight_close);
        impOnoff.setSelect(false);
        impTime.setSelect(false);
        impTimer.setSelect(false);
    }

    @OnClick({R.id.imp_timer, R.id.imp_clock, R.id.imp_onoff, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // A tap only flips the flag and sends the command. The tiles are not repainted
                // here, so the screen changes when a state update runs notifyDeviceState.
                isOpen = !isOpen;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOpen);
                break;
            case R.id.imp_clock:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                startActivity(SettingActivity.class, curDeviceId);
                break;
        }
    }
}

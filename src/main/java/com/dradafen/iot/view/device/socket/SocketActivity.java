/*
 * Shows one smart socket's state: the device name, an icon picked from the socket icon set, an on
 * or off look for the backgrounds and info icons, and the power, voltage, current and energy
 * readings. The base activity calls notifyDeviceInfo for name and icon changes and
 * notifyDeviceState for state changes. notifyDeviceState first copies the readings from the device
 * state into the fields and then redraws from them. Taps go through onViewClicked, which sends
 * on/off control, shows an overload alert, or opens the settings, clock and timer screens for the
 * current device id.
 */
package com.dradafen.iot.view.device.socket;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Socket;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.AlertBar;
import com.dradafen.iot.ui.item.SocketInfoItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;

public class SocketActivity extends BaseDevice2Activity {

    TextView tbTitle;
    LinearLayout llSocket;
    LinearLayout llSocketInfo;
    ImageView ivSocketIcon;
    ImageView ivOnoff;
    ImageView ivGuard;
    ImageView ivTime;
    ImageView ivTimer;
    TextView tvState;
    AlertBar abAlert;
    SocketInfoItem siiPower;
    SocketInfoItem siiUse;
    SocketInfoItem siiVoltage;
    SocketInfoItem siiAmpere;
    SocketInfoItem siiElectricity;

    /**
     * Index into the socket icon arrays, set by notifyDeviceInfo. It stays 0 until that method
     * runs, so before then openView and closeView use the first icon.
     */
    int curIconIndex;
    boolean isOpen = false;
    /**
     * Readings are kept as display text so updateView can show the last known values even when no
     * socket state is available.
     */
    String voltage = "0";
    String current = "0";
    String energy = "0";
    String power = "0";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            String deviceName = curDevice.getDeviceName();
            String deviceIcon = curDevice.getDeviceIcon();
            curIconIndex = StringManager.getInstance().getStringIndex(StringManager.getInstance().getSocketIconStrings(), deviceIcon);
            // When the lookup yields -1, the last index is used instead; with five icon strings
            // that is index 4.
            curIconIndex = curIconIndex == -1 ? StringManager.getInstance().getSocketIconStrings().length - 1 : curIconIndex;
            // The icon follows isOpen as last set, so a name update alone shows the checked icon
            // only when the socket was already known to be on.
            int iconRes = isOpen ? IconManager.socket_BigIconChecks[curIconIndex] : IconManager.socket_BigIcons[curIconIndex];
            tbTitle.setText(deviceName);
            ivSocketIcon.setImageResource(iconRes);
        }
    }

    @Override
    protected void notifyDeviceState() {
        updateStateData();
        updateView();
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                this.startActivity(SocketSettingActivity.class, curDeviceId);
                break;
            case R.id.iv_onoff:
                AppHelper.playSound();
                // isOpen is flipped before the control call, but the screen is redrawn only when
                // notifyDeviceState next runs, and that run overwrites isOpen from the device.
                isOpen = !isOpen;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOpen);
                break;
            case R.id.iv_guard:
                abAlert.showAlertMsg(getString(R.string.socket_page_overload));
                break;
            case R.id.iv_time:
                AppHelper.playSound();
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.iv_timer:
                AppHelper.playSound();
                startActivity(TimerActivity.class, curDeviceId);
                break;
        }
    }

    @Override
    protected void getDeviceStatus() {
        DeviceHelper.getDeviceStatus(curDeviceId);
    }

    private void updateStateData() {
        if (curDevice != null) {
            // The generic on/off flag is the fallback. When a socket state object exists, its
            // status field takes over, with 1 meaning on.
            isOpen = DeviceHelper.isOnOff(curDevice);
            if (BaseDeviceState.getDeviceState(curDevice) != null) {
                Socket socket = (Socket) BaseDeviceState.getDeviceState(curDevice);
                isOpen = socket.getStatus() == 1;
                // Raw readings are divided by 1000 and turned into text: for example, 220500
                // becomes "220.5" and 0 becomes "0.0".
                voltage = socket.getVoltage() / 1000.0 + "";
                current = socket.getCurrent() / 1000.0 + "";
                energy = socket.getEnergy() / 1000.0 + "";
                power = socket.getPower() / 1000.0 + "";
            }
        }
    }

    private void updateView() {
        // A missing device closes the screen instead of drawing empty values.
        if (curDevice == null) {
            finish();
            return;
        }
        // An offline socket is drawn as off even when its last reported status is on.
        if (isOpen && curDevice.isOnline()) {
            openView();
        } else {
            closeView();
        }
        // The usage item only changes its icon; no value is written to it here.
        siiPower.setItemContent(power);
        siiVoltage.setItemContent(voltage);
        siiAmpere.setItemContent(current);
        siiElectricity.setItemContent(energy);
    }

    private void closeView() {
        llSocket.setBackgroundResource(R.mipmap.bg_socket_close);
        llSocketInfo.setBackgroundResource(R.mipmap.bg_socket_info_close);

        siiPower.setIconRes(R.mipmap.ic_socket_power_close);
        siiUse.setIconRes(R.mipmap.ic_socket_use_close);
        siiVoltage.setIconRes(R.mipmap.ic_socket_voltage_close);
        siiAmpere.setIconRes(R.mipmap.ic_socket_ampere_close);
        siiElectricity.setIconRes(R.mipmap.ic_socket_electricity_close);

        int socketIconUnCheck = IconManager.socket_BigIcons[curIconIndex];
        ivSocketIcon.setImageResource(socketIconUnCheck);
        tvState.setText(R.string.socket_page_power_off);
        // The info panel stays disabled while the socket is off, and openView enables it again.
        llSocketInfo.setEnabled(false);
    }

    private void openView() {
        siiPower.setIconRes(R.mipmap.ic_socket_power);
        siiUse.setIconRes(R.mipmap.ic_socket_use);
        siiVoltage.setIconRes(R.mipmap.ic_socket_voltage);
        siiAmpere.setIconRes(R.mipmap.ic_socket_ampere);
        siiElectricity.setIconRes(R.mipmap.ic_socket_electricity);

        llSocket.setBackgroundResource(R.mipmap.bg_socket);
        llSocketInfo.setBackgroundResource(R.mipmap.bg_socket_info);
        int socketIconCheck = IconManager.socket_BigIconChecks[curIconIndex];
        ivSocketIcon.setImageResource(socketIconCheck);
        llSocketInfo.setEnabled(true);
        tvState.setText(R.string.socket_page_power_on);
    }
}

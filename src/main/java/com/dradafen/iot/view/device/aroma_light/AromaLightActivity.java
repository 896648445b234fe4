/*
 * Drives the control page of one aroma lamp (curDeviceId). State comes from cached values and the
 * device's reported AromaLight state into the fields isOpen, isMistOpen, gear, mode and lackWater.
 * The private initView() redraws every widget from those fields on the UI thread. Device callbacks
 * and onResume trigger that redraw, while taps in onViewClicked send commands through
 * DeviceHelper; gear and mode taps also update the fields at once, before the device answers.
 * onPause writes gear, mode and the mist flag to SPUtil and initVariables reads them first, so a
 * reopened page starts from the last values shown.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.dialog.AromaModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * 香薰灯控制页: power (status), the mist (status1) and its level (gear 1-3), the mode (0 manual,
 * 1 full spectrum, 2 night light, 3), a water shortage warning (lack_water), the light's colour
 * page (AromaLightColorActivity), schedules and countdown. Values are cached per device under the
 * keys AromaLightManifest.clearCacheStatus removes.
 */
public class AromaLightActivity extends BaseDeviceActivity {

    /**
     * Highest mist level; the three gear views map to levels 1 to 3.
     */
    private static final int GEAR_MAX = 3;

    TextView tbTitle;
    RelativeLayout llBg;
    ImageView mIvIcon;
    TextView mTvState;
    TextView mTvWarn;
    TextView mTvGear1;
    TextView mTvGear2;
    TextView mTvGear3;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMist;
    ImpStateItem mImpLight;
    ImpStateItem mImpMode;
    ImpStateItem mImpClock;

    /**
     * Index i holds the view for gear i + 1, which initView uses to mark the selected level.
     */
    private TextView[] mGearViews;
    private boolean isOpen;
    private boolean isMistOpen;
    /**
     * Starts at 1, so a device with no cached or reported level still shows the first gear when
     * the mist is on.
     */
    private int gear = 1;
    private int mode;
    private boolean lackWater;
    private AromaModeListDialog modeDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aroma_light);
        ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
        // Built after ButterKnife.bind, which fills the three gear fields this array holds.
        mGearViews = new TextView[]{mTvGear1, mTvGear2, mTvGear3};
    }

    @Override
    protected void initVariables() {
        // Cached values draw the page before the device answers.
        gear = (Integer) SPUtil.get(mContext, "gear" + curDeviceId, gear);
        mode = (Integer) SPUtil.get(mContext, "mode" + curDeviceId, mode);
        isMistOpen = (Boolean) SPUtil.get(mContext, "fanOpen" + curDeviceId, isMistOpen);
        // readState then overwrites the cached values with the device's own state when it has one.
        // notifyDeviceInfo sets the title, and the last call requests a fresh status from the
        // device.
        readState();
        notifyDeviceInfo();
        DeviceHelper.getDeviceStatus(curDeviceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the no-argument initView that redraws the widgets, not the initView(Bundle)
        // override that built the layout.
        initView();
    }

    @Override
    protected void initListener() {
        mImpClock.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the countdown page, while a plain click handled in
                // onViewClicked opens ClockActivity.
                startActivity(TimerActivity.class, curDeviceId);
                return true;
            }
        });
    }

    private void readState() {
        if (curDevice == null) return;
        // isOnOff supplies the power flag even without a parsed AromaLight; when one is present,
        // its status replaces that flag.
        isOpen = DeviceHelper.isOnOff(curDevice);
        AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(curDevice);
        if (aromaLight == null) return;
        isOpen = aromaLight.getStatus() == 1;
        isMistOpen = aromaLight.getStatus1() == 1;
        // A reported gear of 0 or less keeps the current one, so the cached level survives a
        // status without a gear.
        if (aromaLight.getGear() > 0) gear = aromaLight.getGear();
        mode = aromaLight.getMode();
        lackWater = aromaLight.getLack_water() == 1;
    }

    @Override
    protected void notifyDeviceState() {
        readState();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            tbTitle.setText(AppHelper.getDeviceName(curDevice));
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        initView();
    }

    @Override
    protected void notifyDeviceOffline() {
        initView();
    }

    private void initView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // on needs both power and a connection. Mist, light and mode rows get state -1
                // whenever on is false, while the power and schedule rows get -1 only when
                // offline.
                boolean online = curDevice != null && curDevice.isOnline();
                boolean on = isOpen && online;
                llBg.setBackgroundResource(on ? R.drawable.shape_control_gradient_bg : R.drawable.shape_control_gradient_bg_off);
                mTvState.setText(!online ? R.string.device_status_offline
                        : (isOpen ? R.string.aroma_page_state_on : R.string.aroma_page_state_off));
                // The water warning appears only while the lamp is on and lack_water was 1.
                mTvWarn.setVisibility(on && lackWater ? View.VISIBLE : View.GONE);
                mImpOnoff.setState(online ? (isOpen ? 1 : 0) : -1);
                mImpMist.setState(on ? (isMistOpen ? 1 : 0) : -1);
                mImpLight.setState(on ? 0 : -1);
                mImpMode.setState(on ? 0 : -1);
                mImpClock.setState(online ? 0 : -1);
                // Example: with the lamp on, the mist open and gear 2, only mGearViews[1] is
                // selected and coloured colorAccent. With the mist closed, all three are disabled
                // and unselected.
                for (int i = 0; i < mGearViews.length; i++) {
                    mGearViews[i].setEnabled(on && isMistOpen);
                    boolean selected = on && isMistOpen && gear == i + 1;
                    mGearViews[i].setSelected(selected);
                    mGearViews[i].setTextColor(getResources().getColor(selected ? R.color.colorAccent : R.color.text_normal));
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // ButtonFastUtil judges repeats per view id with 300L; when it reports a repeat, the tap
        // is dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            return;
        }
        boolean online = curDevice != null && curDevice.isOnline();
        switch (view.getId()) {
            case R.id.tb_setting:
                startActivity(SettingActivity.class, curDeviceId);
                break;
            case R.id.imp_onoff:
                // Power works whenever the device is online. Mist, colour and mode also need the
                // lamp on, and setGear does its own checks.
                if (!online) return;
                AppHelper.playSound();
                // isOpen is not flipped here; it changes when the device reports its new state
                // through notifyDeviceState.
                DeviceHelper.getInstance().controlOnoff(curDeviceId, !isOpen);
                break;
            case R.id.imp_mist:
                if (!online || !isOpen) return;
                AppHelper.playSound();
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, !isMistOpen);
                break;
            case R.id.imp_light:
                if (!online || !isOpen) return;
                startActivity(AromaLightColorActivity.class, curDeviceId);
                break;
            case R.id.imp_mode:
                if (!online || !isOpen) return;
                showModeDialog();
                break;
            case R.id.imp_clock:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tv_gear_1:
                setGear(1);
                break;
            case R.id.tv_gear_2:
                setGear(2);
                break;
            case R.id.tv_gear_3:
                setGear(GEAR_MAX);
                break;
        }
    }

    private void setGear(int value) {
        // Needs the lamp online, on and misting; otherwise the tap does nothing.
        if (curDevice == null || !curDevice.isOnline() || !isOpen || !isMistOpen) return;
        // Set locally and redrawn before any reply, so the selection moves at once. A later
        // reported gear above 0 replaces it in readState.
        gear = value;
        DeviceHelper.getInstance().control(curDeviceId, "set_gear", value);
        initView();
    }

    private void showModeDialog() {
        modeDialog = new AromaModeListDialog(mContext, mode, new AromaModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(AromaModeListDialog listDialog, int position, String key) {
                // The list position is taken as the mode value, so position 2 sends mode 2 and
                // stores 2.
                mode = position;
                DeviceHelper.getInstance().controlMode(curDeviceId, position);
                listDialog.dismiss();
                initView();
            }
        });
        modeDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keys are a prefix plus curDeviceId. The mist flag is kept under fanOpen, the same key
        // initVariables reads back.
        SPUtil.put(mContext, "gear" + curDeviceId, gear);
        SPUtil.put(mContext, "mode" + curDeviceId, mode);
        SPUtil.put(mContext, "fanOpen" + curDeviceId, isMistOpen);
    }
}

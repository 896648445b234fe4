/*
 * Drives a ceiling-light control page whose drawing is built from one ToshibaToplight state
 * object. That object starts from the cached copy, is overwritten by each device report in
 * notifyDeviceState, is edited locally when a slider is released or a mode is picked, and is saved
 * on pause. Every redraw goes through initView, which picks openView when the light is on and the
 * device online, and closeView otherwise. Both then refresh the toggle, both sliders and the
 * night-level row from the same state. Taps send commands through DeviceHelper; apart from sliders
 * and modes they leave the state unchanged until the device reports back.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.ToshibaToplight;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.SeekbarState;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * 东芝顶灯控制页: power, main light / night light (status1 1 main, 0 night light), brightness and
 * colour temperature (both 0-100) of the main light, the night light's level (brightness_night),
 * modes and schedules. Built like the flush-mount light's page.
 */
public class ToshibaTopLightActivity extends BaseDevice2Activity {

    TextView tbTitle;
    View llBg;
    BrightnessSeekBar mSbBrightness;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    TextView mTvBrightness;
    RelativeLayout mRlLightState;
    TextView mTvOffState;
    RelativeLayout mRlOffState;
    TextView mTvLightMain;
    TextView mTvLightNight;
    LinearLayout mRlToggleLight;
    CCTSeekBar mSbCct;
    RelativeLayout mRlDeviceOffline;
    TextView mTvCct;
    TextView mTvLight;
    LinearLayout mllGear;
    TextView mTvGear;
    TextView mTvGearDesp;

    /**
     * Single source for everything drawn on the page; replaced by the cached copy in initVariables
     * and then updated in place by copy() on each report.
     */
    private ToshibaToplight mCurrentDeviceState = new ToshibaToplight();
    /**
     * Values just sent by a slider; a late report carrying an older value is ignored.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    /**
     * Holds CCT values sent from the slider, consulted the same way as brightnessFilter when a
     * report arrives.
     */
    FilterDataQueue cctFilter = new FilterDataQueue();
    private CommonModeListDialog menuListDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_toshiba_top_light);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        // The cached state gives the first draw before any device report arrives.
        mCurrentDeviceState = ToshibaToplight.getCachedState(curDeviceId);
        // The cached state is assigned first, so the field already holds it when the base
        // initialisation runs.
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the page, for example back from the timer, clock or setting
        // screens, using whatever state is held at that moment.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press on the timer entry opens TimerActivity, while a short tap, handled in
        // onViewClicked, opens ClockActivity instead.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(TimerActivity.class, curDeviceId);
                return true;
            }
        });
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 设备报文不支持0x00, 设为0x01
                int value = seekBar.getProgress() == 0 ? 0x01 : seekBar.getProgress();
                // The value is recorded before the command goes out, so notifyDeviceState can
                // recognise a report still carrying the old level. The label and state change at
                // once rather than waiting for the device. Example: releasing at 0 stores, shows
                // and sends 1, giving "1%".
                brightnessFilter.addQueue(value);
                mTvBrightness.setText(value + "%");
                mCurrentDeviceState.setBrightness(value);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, value);
            }
        });
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Unlike brightness, a CCT of 0 is sent unchanged; the slider's progress goes
                // straight into the filter, the state and the command.
                int cct = seekBar.getProgress();
                cctFilter.addQueue(cct);
                mCurrentDeviceState.setCct(cct);
                mTvCct.setText(mCurrentDeviceState.getCctString());
                DeviceHelper.getInstance().controlCCT(curDeviceId, cct);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                ToshibaToplight deviceState = (ToshibaToplight) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // Captured before copy() overwrites them, so the locally set slider values can
                    // be put back.
                    int brightness = mCurrentDeviceState.getBrightness();
                    int cct = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(deviceState);
                    // The id is set after copy(), so the state carries curDeviceId whatever the
                    // report held.
                    mCurrentDeviceState.setDeviceId(curDeviceId);
                    // When the filter flags the reported value, the previous local value is
                    // restored. For example, after sliding brightness to 40, a report still
                    // carrying the older level leaves the page at 40 instead of jumping back.
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        mCurrentDeviceState.setBrightness(brightness);
                    }
                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        mCurrentDeviceState.setCct(cct);
                    }
                }
                // Redraws even when no state could be read from the report, so the view still
                // follows the device's online flag.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only the on/off status is taken from the device info; the page is not redrawn here,
            // so the new status shows on the next initView.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Mode and timer are enabled only when the light is on; nothing here disables them
        // otherwise.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void initView() {
        // Drawing is posted to the UI thread, so callers such as notifyDeviceState may invoke it
        // from any thread; with no current device nothing is drawn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (curDevice == null) return;
                // Both conditions are needed: status 1 with the device offline still draws the
                // closed page with the offline banner.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    private boolean isMainLight() {
        return mCurrentDeviceState.getStatus1() == 1;
    }

    private void openView() {
        changeStatusBarTextColor(true);
        // Dark title icons and text on a white background mark the on state; closeView uses white
        // ones on a dark background.
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xff333333);
        llBg.setBackgroundColor(Color.WHITE);
        mRlDeviceOffline.setVisibility(View.GONE);

        // status1 picks both the label and the lamp picture: 1 shows the main light, any other
        // value the night light. For the night light the brightness and CCT labels are hidden but
        // keep their space.
        mTvLight.setText(isMainLight() ? R.string.device_study_lamp_mainlight_open : R.string.device_study_lamp_light_open);
        mRlLightState.setBackgroundResource(isMainLight() ? R.mipmap.zhudeng : R.mipmap.yedeng);
        mTvLight.setVisibility(View.VISIBLE);
        mTvBrightness.setVisibility(isMainLight() ? View.VISIBLE : View.INVISIBLE);
        mTvCct.setVisibility(isMainLight() ? View.VISIBLE : View.INVISIBLE);

        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateCctSeekbarState();
        updateGearState();

        mRlOffState.setVisibility(View.INVISIBLE);
        // Mode is 0 here and -1 in closeView, so it is only active on the open page; the on/off
        // item is 1 for on.
        mImpOnoff.setState(1);
        mImpMode.setState(0);
        mImpTimer.setState(0);
    }

    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xffffffff);
        llBg.setBackgroundColor(0xff24262e);

        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvLight.setVisibility(View.INVISIBLE);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);
        mRlOffState.setVisibility(View.VISIBLE);

        boolean online = curDevice != null && curDevice.isOnline();
        // The closed page covers two cases. Online but switched off shows the close text with
        // on/off state 0; offline shows the offline banner and text with state -1.
        mRlDeviceOffline.setVisibility(online ? View.GONE : View.VISIBLE);
        if (!online) {
            mTvOffState.setText(R.string.device_study_lamp_offline);
            mImpOnoff.setState(-1);
        } else {
            mTvOffState.setText(R.string.device_study_lamp_close);
            mImpOnoff.setState(0);
        }
        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateCctSeekbarState();
        updateGearState();
        mImpMode.setState(-1);
        mImpTimer.setState(0);
    }

    private boolean isOn() {
        // The same condition that selects openView in initView; the helpers below use it to grey
        // out controls on the closed page.
        return mCurrentDeviceState.getStatus() == 1 && curDevice != null && curDevice.isOnline();
    }

    private void updateToggleButtonState() {
        boolean enabled = isOn();
        mTvLightMain.setEnabled(enabled);
        mTvLightNight.setEnabled(enabled);
        // When enabled, the selected side gets switch_btn with blue text and the other side gets
        // no background (resource 0) and grey text. When disabled, the selected side gets
        // switch_btn_dis and both texts turn white.
        mRlToggleLight.setBackgroundResource(enabled ? R.mipmap.switch_bg : R.mipmap.switch_bg_dis);
        boolean isMainEnable = isMainLight();
        if (enabled) {
            mTvLightMain.setBackgroundResource(isMainEnable ? R.mipmap.switch_btn : 0);
            mTvLightNight.setBackgroundResource(isMainEnable ? 0 : R.mipmap.switch_btn);
            mTvLightMain.setTextColor(isMainEnable ? 0xff3ACAFE : 0xffDDDDDD);
            mTvLightNight.setTextColor(isMainEnable ? 0xffDDDDDD : 0xff3ACAFE);
        } else {
            mTvLightMain.setBackgroundResource(isMainEnable ? R.mipmap.switch_btn_dis : 0);
            mTvLightNight.setBackgroundResource(isMainEnable ? 0 : R.mipmap.switch_btn_dis);
            mTvLightMain.setTextColor(0xffffffff);
            mTvLightNight.setTextColor(0xffffffff);
        }
    }

    private void updateBrightnessSeekbarState() {
        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");
        SeekbarState seekbarState;
        // Three outcomes: main light on gives NORMAL; main light selected but off or offline gives
        // OFFLINE; night light gives GONE whatever the power. The label text is set in every case,
        // even when hidden.
        if (isMainLight()) {
            seekbarState = isOn() ? SeekbarState.NORMAL : SeekbarState.OFFLINE;
        } else {
            seekbarState = SeekbarState.GONE;
        }
        mSbBrightness.updateState(mCurrentDeviceState.getBrightness(), seekbarState);
    }

    private void updateCctSeekbarState() {
        SeekbarState seekbarState;
        if (isMainLight()) {
            seekbarState = isOn() ? SeekbarState.NORMAL : SeekbarState.OFFLINE;
        } else {
            seekbarState = SeekbarState.GONE;
        }
        mSbCct.updateState(mCurrentDeviceState.getCct(), seekbarState);
        // The label text comes from the state's getCctString rather than from the raw slider
        // number.
        mTvCct.setText(mCurrentDeviceState.getCctString());
    }

    /**
     * The night light's level is shown while the night light is on.
     */
    private void updateGearState() {
        boolean showGear = !isMainLight() && isOn();
        mllGear.setVisibility(showGear ? View.VISIBLE : View.GONE);
        // The level and caption are written in every case, so the row shows the latest level as
        // soon as it turns visible.
        mTvGear.setText(String.valueOf(mCurrentDeviceState.getBrightness_night()));
        mTvGearDesp.setText(R.string.toshiba_page_night_level);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the whole state as JSON under "BaseDeviceState" plus the device id, so it is kept
        // after the page is left.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Sends the opposite of the current status without changing the local status, so
                // the page stays as drawn until a report arrives.
                DeviceHelper.getInstance().controlOnoff(curDeviceId, mCurrentDeviceState.getStatus() != 1);
                break;
            case R.id.imp_mode:
                setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tv_light_main:
                // status1 1: main light; the page redraws when the device reports it.
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, true);
                break;
            case R.id.tv_light_night:
                // status1 0: night light.
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, false);
                break;
            case R.id.tb_setting: {
                Intent it = new Intent(ToshibaTopLightActivity.this, SettingActivity.class);
                // SettingActivity receives its type as the enum's ordinal and the device id under
                // "intentCode".
                it.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                it.putExtra("intentCode", curDeviceId);
                startActivity(it);
            }
            break;
        }
    }

    public void setMode() {
        // The device numbers its modes from 1, the list from 0.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getFlashmountModes(), new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog dialog, int pos, String modeName) {
                // Example: with mode 3 the dialog opens with list position 2 selected; picking
                // position 0 stores and sends mode 1. The mode is stored locally before the
                // command, so reopening the dialog shows the new choice even before a report.
                mCurrentDeviceState.setMode(pos + 1);
                DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                dialog.dismiss();
            }
        });
        menuListDialog.show();
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }
}

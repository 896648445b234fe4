/*
 * Android screen that shows and controls a two-channel ceiling light: a main light with brightness
 * and colour temperature, and a night light with its own brightness. Slider releases write the new
 * value into the local FlushMount state, record it in a FilterDataQueue and send a command through
 * DeviceHelper. Device-state callbacks reload the cached state and merge the reported state into
 * it, keeping a local brightness, night brightness or CCT whenever its filter flags the reported
 * value. initView then redraws the whole screen through openView or closeView. onPause saves the
 * state as JSON in SPUtil, keyed by the device id.
 */
package com.dradafen.iot.view.device.flushmount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.FlushMount;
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

public class CWFlushMountActivity extends BaseDevice2Activity {

    private static String TAG = "CWFlushMountActivity";

    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;
    @BindView(R.id.tb_title)
    TextView tbTitle;

    @BindView(R.id.sb_brightness)
    BrightnessSeekBar mSbBrightness;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.rl_lightstate)
    RelativeLayout mRlLightState;
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.tv_cct)
    TextView mTvCct;
    @BindView(R.id.sb_cct)
    CCTSeekBar mSbCct;
    @BindView(R.id.rl_toggle_light)
    LinearLayout mRlToggleLight;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.tv_light_main)
    TextView mTvLightMain;

    @BindView(R.id.tv_light_night)
    TextView mTvLightNight;
    private CommonModeListDialog menuListDialog;

    @BindView(R.id.rl_deviceOffState)
    RelativeLayout mRlDeviceOffline;

    @BindView(R.id.tv_light_main_button)
    TextView tv_light_main_button;
    @BindView(R.id.rl_toggle_light1)
    LinearLayout rl_toggle_light1;

    @BindView(R.id.tv_light_main1)
    TextView tv_light_main1;

    /**
     * Bound to the same view id as mSbBrightness, so both fields refer to one slider and each
     * update below touches that single widget.
     */
    @BindView(R.id.sb_brightness)
    BrightnessSeekBar light_brightness;

    @BindView(R.id.sb_brightness_night)
    BrightnessSeekBar mSbBrightnessNight;

    /**
     * Local view of the device that every update method reads; the default instance is replaced by
     * the cached state in initVariables and again on each notifyDeviceState.
     */
    private FlushMount mCurrentDeviceState = new FlushMount();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_flushmount_2);
        ButterKnife.bind(this);
        setTitleBar();
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // The cached state is loaded before the base class setup runs, so mCurrentDeviceState is
        // populated before any later callback reads it.
        mCurrentDeviceState = (FlushMount) FlushMount.getCachedState(curDeviceId);
        super.initVariables();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current local state each time the screen returns to the foreground;
        // this needs curDevice to be set by then, because initView dereferences it.
        initView();
    }

    @Override
    protected void initListener() {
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
                // A released position of 0 is sent as 1, so dragging to the far left dims the
                // light to 1% and never sends 0 from this slider.
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                brightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness((int) progress);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, progress);
            }
        });
        mSbBrightnessNight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same 0-to-1 clamp as the main slider; the value goes out as the raw
                // "set_brightness_night" command, and the shared percentage label is updated with
                // it.
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                nightBrightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness_night((int) progress);
                DeviceHelper.getInstance().control(curDeviceId, "set_brightness_night", progress);
            }
        });
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps slider steps to the device's CCT scale with factor 255/23, truncated toward
                // zero; e.g. progress 10 gives 110.87, sent as 110.
                int cct = (int)(seekBar.getProgress() * 11.08695652173913);
                cctFilter.addQueue(cct);
                // The label uses the raw step at 100 K per step from 2700 K, so progress 10 shows
                // 3700K.
                mTvCct.setText((2700 + seekBar.getProgress() * 100) + "K");
                mCurrentDeviceState.setCct(cct);
                DeviceHelper.getInstance().controlCCT(curDeviceId, cct);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    // 提供notifyDeviceState对滚轮的临时过滤操作
    FilterDataQueue nightBrightnessFilter = new FilterDataQueue();
    /**
     * Each slider release adds the value it sent to its filter; notifyDeviceState asks the
     * matching filter whether a reported value should be replaced by the value held before the
     * merge.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    FilterDataQueue cctFilter = new FilterDataQueue();

    ////////////////////////// 基础模版抽象方法 /////////////////////////////////////////
    @Override
    protected void notifyDeviceState() {
        // Any exception while casting or merging is caught and printed, so a bad state update
        // leaves the screen as it was instead of crashing the activity.
        try {
            if (this.curDevice != null) {
                FlushMount deviceState = (FlushMount) BaseDeviceState.getDeviceState(curDevice);
                // The cached state is reloaded before merging, so the three backups below come
                // from the cache and not from whatever the screen last held.
                mCurrentDeviceState = (FlushMount) FlushMount.getCachedState(curDeviceId);
                LogUtil.i(TAG, "deviceState:" + deviceState);
                if (deviceState != null) {
                    // The three slider values are saved before copy() overwrites them, because
                    // copy() takes every field from the device report.
                    int backBrightness = mCurrentDeviceState.getBrightness();
                    int backBrightnessNight = mCurrentDeviceState.getBrightness_night();
                    int backCct = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(deviceState);
                    // Set again after the copy, so the local state keeps this screen's device id
                    // whatever the report carried.
                    mCurrentDeviceState.setDeviceId(curDeviceId);
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        mCurrentDeviceState.setBrightness(backBrightness);
                    }
                    if (nightBrightnessFilter.isInvalidData(deviceState.getBrightness_night())) {
                        mCurrentDeviceState.setBrightness_night(backBrightnessNight);
                    }
                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        mCurrentDeviceState.setCct(backCct);
                    }
                }
                // Runs even when the device report is null, so the screen is still redrawn from
                // the cached state.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only the overall on/off status is taken from the device info; the per-light statuses
            // come from notifyDeviceState.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Mode and timer are enabled only when the device is on; nothing here disables them when
        // it is off.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        LogUtil.i(TAG, "notifyDeviceOffline");
        closeView();
    }

    ////////////////////////// 设备基础视图操作 /////////////////////////////////////////
    //设备控制界面box控制相关
    private void initView() {
        // runOnUiThread posts the redraw when called off the UI thread and runs it at once when
        // already on it, so notifyDeviceState can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The on-state layout needs both status 1 and an online device; an offline device
                // always gets the off layout, even if its last status was on.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.isOnline()) {
                    //开
                    CWFlushMountActivity.this.openView();
                } else {
                    //关
                    CWFlushMountActivity.this.closeView();
                }
            }
        });
    }

    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back),
                getResources().getDrawable(R.mipmap.lamp_nav_icon_more),
                0xFF333333);
        llBg.setBackgroundColor(0xFFffffff);
        // status1 chooses the main-light text and also decides below whether the CCT label is
        // visible; status2 chooses the lamp background image.
        mTvLight.setText(mCurrentDeviceState.getStatus1() == 1 ? R.string.device_study_lamp_mainlight_open : R.string.device_study_lamp_light_open);
        mRlLightState.setBackgroundResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.yedeng : R.mipmap.zhudeng);
        mTvLight.setVisibility(View.VISIBLE);
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(mCurrentDeviceState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);
        // Always GONE here, because openView is reached only when the device is online.
        mRlDeviceOffline.setVisibility(curDevice.isOnline() ? View.GONE : View.VISIBLE);
        //按钮
        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateBrightnessSeekbarNightState();
        updateCcctSeekbarState();
        mRlOffState.setVisibility(View.INVISIBLE);
        mImpOnoff.setState(1);
        mImpMode.setState(0);
        mImpTimer.setState(0);
    }

    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white),
                getResources().getDrawable(R.mipmap.nav_more_white),
                0xffffffff);
        llBg.setBackgroundColor(0xFF24262E);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvLight.setVisibility(View.INVISIBLE);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);
        mRlOffState.setVisibility(View.VISIBLE);
        mRlDeviceOffline.setVisibility(curDevice.isOnline() ? View.GONE : View.VISIBLE);
        // Offline and switched-off are told apart by the message and the on/off item state: -1
        // when offline, 0 when simply off.
        if (!curDevice.isOnline()) {
            mTvOffState.setText(R.string.device_study_lamp_offline);
            mImpOnoff.setState(-1);
        } else {
            mTvOffState.setText(R.string.device_study_lamp_close);
            mImpOnoff.setState(0);
        }
        // The control states are still refreshed in the off layout, so each slider falls back to
        // OFFLINE or GONE instead of keeping its last enabled look.
        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateBrightnessSeekbarNightState();
        updateCcctSeekbarState();
        mImpMode.setState(-1);
        mImpTimer.setState(0);
    }

    private void updateToggleButtonState() {
        //主灯属性
        boolean lamp1_open = !(mCurrentDeviceState.getStatus2() != 1 || !this.curDevice.isOnline());
        LogUtil.i(TAG, "updateToggleButtonState:"+mCurrentDeviceState.getStatus()+this.curDevice.isOnline());
        tv_light_main_button.setEnabled(lamp1_open);
        tv_light_main_button.setEnabled(lamp1_open);
        boolean isNightOn = mCurrentDeviceState.getStatus1() == 1;
        // The toggle row uses the highlighted background when either light is on, and the other
        // background only when both are off.
        rl_toggle_light1.setBackgroundResource(lamp1_open || isNightOn ? R.mipmap.bg_share_to_user : R.mipmap.fenwei_bg);
        if (lamp1_open) {
            tv_light_main_button.setBackgroundResource(R.mipmap.ic_open);
            tv_light_main1.setTextColor(isNightOn ? 0xFF3ACAFE : 0xFFDDDDDD);
            tv_light_main1.setTextColor(isNightOn ? 0xFFDDDDDD : 0xFF3ACAFE);
        } else {
            tv_light_main_button.setBackgroundResource(R.mipmap.ic_close);
            tv_light_main1.setTextColor(isNightOn ? 0xFF000000 : 0xFFFFFFFF);
            tv_light_main1.setTextColor(isNightOn ? 0xFF000000 : 0xFFFFFFFF);
        }

        // 主灯亮度
        SeekbarState lightSbState = lamp1_open ? SeekbarState.NORMAL : SeekbarState.OFFLINE;
        light_brightness.updateState(mCurrentDeviceState.getBrightness(), lightSbState);
    }

    private void updateBrightnessSeekbarState() {
        // The percentage label shows the main brightness while status1 is 1, and otherwise the
        // night brightness.
        mTvBrightness.setText((mCurrentDeviceState.getStatus1() == 1 ? mCurrentDeviceState.getBrightness() : mCurrentDeviceState.getBrightness_night()) + "%");
        boolean enabled = (mCurrentDeviceState.getStatus() == 1 && this.curDevice.isOnline());
        boolean isOn = mCurrentDeviceState.getStatus1() == 1;
        // GONE when the main light is off; NORMAL only when it is on and the device is both on and
        // online; otherwise OFFLINE.
        SeekbarState sbState = isOn ? (enabled ? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE;
        mSbBrightness.updateState(mCurrentDeviceState.getBrightness(), sbState);
    }

    private void updateBrightnessSeekbarNightState() {
        boolean enabled = (mCurrentDeviceState.getStatus() == 1 && this.curDevice.isOnline());
        SeekbarState seekbarState;
        // Mirrors the main slider but is keyed on status2, so the night slider is hidden whenever
        // that light is off.
        boolean isOn = mCurrentDeviceState.getStatus2() == 1;
        if (isOn) {
            seekbarState = enabled ? SeekbarState.NORMAL : SeekbarState.OFFLINE;
        } else {
            seekbarState = SeekbarState.GONE;
        }
        mSbBrightnessNight.updateState(mCurrentDeviceState.getBrightness_night(), seekbarState);
    }

    private void updateCcctSeekbarState() {
        // Inverse of the slider mapping; the +1 makes up for the earlier truncation, e.g. 110
        // gives 111/255*23 = 10.01, back to step 10, where plain 110 would give 9.92 and step 9.
        double cct = (mCurrentDeviceState.getCct() + 1) / 255d * 23d;
        boolean enabled = (mCurrentDeviceState.getStatus() == 1 && this.curDevice.isOnline());
        // The CCT slider belongs to the main light, so it is shown only while status1 is 1.
        boolean isHave = mCurrentDeviceState.getStatus1() == 1;
        SeekbarState lightSbState = isHave ? (enabled ? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE;
        mSbCct.updateState((int) cct, lightSbState);
        mTvCct.setText((2700 + (int) cct * 100) + "K");

        LogUtil.d(TAG, "updateCcctSeekbarState() called cct=" + (int) cct);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved under "BaseDeviceState" plus the device id, so the latest local values, including
        // slider values not yet confirmed by the device, outlast the screen.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    ////////////////////////// 点击事件 /////////////////////////////////////////
    // 按键响应
    @OnClick({R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer, R.id.tb_setting, R.id.tv_light_night})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:    // 开关
                // Sends the opposite of the locally known overall status; the screen changes only
                // when a later state callback arrives.
                DeviceHelper.getInstance().controlOnoff(curDeviceId, mCurrentDeviceState.getStatus() == 1 ? false : true);
                break;
            case R.id.imp_mode:     //模式
                this.setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // The settings screen receives the enum ordinal, not the enum itself, along with
                // the device id under "intentCode".
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            case R.id.tv_light_night:
                // Always sends true, so this button can only switch the night light on, never off.
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, true);
                break;
            default:
                break;
        }
    }

    public void setMode() {
        // Device modes are 1-based and dialog positions 0-based; mode 3 preselects position 2, and
        // picking position 0 sets mode 1.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getFlashmountModes(), new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog dialog, int position, String item) {
                // The local mode is updated before the command is sent, so reopening the dialog
                // preselects the choice even before the device confirms it.
                mCurrentDeviceState.setMode(position + 1);
                DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                dialog.dismiss();
            }
        });
        menuListDialog.show();
        // The listener is attached after show(); cancelling clears the field, while a selection
        // only dismisses the dialog and leaves the reference in place.
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }

    public void tvLightMainButtonClick(TextView view) {
        LogUtil.i(TAG, "tvLightMainButtonClick");
        // Sends the opposite of the overall status, not of the night-light status, to the
        // second-channel on/off command.
        DeviceHelper.getInstance().controlOnoff2(curDeviceId, mCurrentDeviceState.getStatus() != 1);
    }


}

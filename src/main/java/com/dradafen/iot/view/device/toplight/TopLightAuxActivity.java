/*
 * Controls a top light with a main channel and an auxiliary night channel, drawing every view from
 * one ToplightAux state object. The seek bars and buttons send commands through DeviceHelper,
 * store the sent values locally and record slider values in FilterDataQueue filters.
 * notifyDeviceState copies reported state in but restores any value the matching filter marks
 * invalid. initView then chooses the lit or the dark layout on the UI thread. onPause saves the
 * state as JSON in SPUtil under "BaseDeviceState" plus the device id.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.ToplightAux;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.SeekbarState;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * 两路开关的顶灯
 */
public class TopLightAuxActivity extends BaseDevice2Activity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.brightness_seekbar)
    BrightnessSeekBar mSbBrightness;
    @BindView(R.id.brightness_seekbar_night)
    BrightnessSeekBar mSbBrightnessNight;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;
    @BindView(R.id.tv_cct)
    TextView mTvCct;
    @BindView(R.id.sb_cct)
    CCTSeekBar mSbCct;
    @BindView(R.id.iv_off_state)
    ImageView mIvOffState;
    @BindView(R.id.item_ambient_onoff)
    ImageView mIvAmbientOnoff;
    @BindView(R.id.tv_mode)
    TextView mTvNightMode;
    @BindView(R.id.tv_ambient)
    TextView mTvAmbient;
    @BindView(R.id.rl_night_light)
    RelativeLayout mRlNightLight;


    /**
     * OFFSET converts between a dialog row index and a mode value, so row 0 is mode 3. MIN and MAX
     * go with it into the base class's mode icon and text lookups.
     */
    public static final int OFFSET = 3;
    public static final int MIN = 3;
    public static final int MAX = 6;
    /**
     * notifyDeviceState asks each filter whether a reported value is invalid, and if so it keeps
     * the value held before the report.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();//亮度过滤器
    FilterDataQueue nightBrightnessFilter = new FilterDataQueue();
    FilterDataQueue cctFilter = new FilterDataQueue();//色温过滤器

    /**
     * 模式选择对话框
     */
    private CommonModeListDialog menuListDialog;

    /**
     * Starts as a default instance and is replaced in initVariables only by a cached ToplightAux.
     * Every redraw reads from this object.
     */
    private ToplightAux mCurrentDeviceState = new ToplightAux();


    /**
     * Binds the annotated fields and turns off the base class's offline dialog, since closeView
     * draws its own offline layout.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_top_light_aux);
        ButterKnife.bind(this);
        setTitleBar();
        setShowOfflineDialog(false);
    }

    /**
     * 获取缓存状态
     */
    @Override
    protected void initVariables() {
        // Cached state may be null or of another type; only a cached ToplightAux replaces the
        // default instance.
        Object cachedState = BaseDeviceState.getCachedState(curDeviceId);
        if (cachedState instanceof ToplightAux) {
            mCurrentDeviceState = (ToplightAux) cachedState;
        }
        // The mode list filled here is what setMode hands to the dialog.
        mModeBeans = ModeBean.getTopLightModes();
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current state each time the screen returns to the foreground.
        initView();
    }

    /**
     * 初始化滑动侦听事件
     */
    @Override
    protected void initListener() {
        /**亮度侦听事件*/
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // A released position of 0 is sent as 1, so dragging fully left gives 1% and never
                // 0%.
                progress = progress == 0 ? 1 : progress;
                // The value is queued in the filter and stored locally before the command goes
                // out, so the next redraw shows it without waiting for a report.
                brightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness(progress);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, progress);
            }
        });
        mSbBrightnessNight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                progress = progress == 0 ? 1 : progress;
                nightBrightnessFilter.addQueue(progress);
                // The night slider has no percentage label. The value is only stored and sent with
                // the "set_brightness_aux" command.
                mCurrentDeviceState.setBrightness_aux(progress);
                DeviceHelper.getInstance().control(curDeviceId, "set_brightness_aux", progress);
            }
        });
        //色温滑动事件 每格对应100K，从3000K起
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scales a slider step onto the CCT value that updateCctSeekBarState reverses with
                // (cct + 1) / 100.0 * 27. For example, step 10 gives (int) 37.04 = 37, and 37 maps
                // back to (int) 10.26 = 10, while step 27 gives 100.
                int progress = (int) (seekBar.getProgress() * 3.7037037037037037);
                cctFilter.addQueue(progress);
                // The label uses the raw step, not the scaled value, so step 10 shows 4000K.
                mTvCct.setText(((seekBar.getProgress() * 100) + 3000) + "K");
                mCurrentDeviceState.setCct(progress);
                DeviceHelper.getInstance().controlCCT(curDeviceId, progress);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // A failed cast or other error here only prints the stack trace and skips the redraw.
        try {
            if (curDevice == null) {
                return;
            }
            ToplightAux deviceState = (ToplightAux) BaseDeviceState.getDeviceState(curDevice);
            if (deviceState != null) {
                // Previous values are saved before copy() so they can be restored for any field
                // whose reported value the filter rejects.
                int lastBrightness = mCurrentDeviceState.getBrightness();
                int lastBrightnessNight = mCurrentDeviceState.getBrightness_aux();
                int lastCct = mCurrentDeviceState.getCct();
                mCurrentDeviceState.copy(deviceState);
                // After copy() the id is set again to this screen's device id.
                mCurrentDeviceState.setDeviceId(curDeviceId);
                if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setBrightness(lastBrightness);
                }
                if (nightBrightnessFilter.isInvalidData(deviceState.getBrightness_aux())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setBrightness_aux(lastBrightnessNight);
                }
                if (cctFilter.isInvalidData(deviceState.getCct())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setCct(lastCct);
                }
            }
            // The redraw runs even when no state was returned, using the state already held.
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // The overall status comes from the device info, as 1 for on and 0 otherwise.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // This only enables the mode and timer items. Disabling happens in closeView, through
        // notifyDeviceOffline or a redraw.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    /**
     * 设置界面
     */
    private void initView() {
        // Posts to the UI thread, so initView may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lit layout needs both the state's status and the device's status to be 1. In
                // every other case closeView runs, and it then tells switched off apart from
                // offline.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(
                getResources().getDrawable(R.mipmap.lamp_nav_icon_back),
                getResources().getDrawable(R.mipmap.lamp_nav_icon_more),
                ActivityCompat.getColor(this, R.color.text_black));
        llBg.setBackgroundColor(ActivityCompat.getColor(this, R.color.white));
        mRlLightState.setBackgroundResource(getLightBackground(mCurrentDeviceState));
        // The brightness and CCT labels show only while the main channel (status1) is on. The
        // night-mode text shows only when the main channel is off and the auxiliary channel is on.
        mTvBrightness.setVisibility(mCurrentDeviceState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvCct.setVisibility(mCurrentDeviceState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvNightMode.setVisibility(mCurrentDeviceState.getStatus1() == 0 && mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        mRlOffState.setVisibility(View.INVISIBLE);

        mTvAmbient.setTextColor(ActivityCompat.getColor(App.getApp(), R.color.text_black));
        mIvAmbientOnoff.setImageResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.switch_off);
        mRlNightLight.setBackgroundResource(R.drawable.smart_top_light_aux);

        mIvAmbientOnoff.setEnabled(true);

        updateCctSeekBarState();
        updateBrightnessSeekBarState();
        updateBrightnessAuxSeekBarState();
        mImpOnoff.setState(1);
        // A mode with no icon resource, where the lookup returns 0, is shown in item state 0, and
        // any other mode is shown in state 1.
        if (getModeIconResId(mCurrentDeviceState.getMode(), OFFSET, MIN, MAX) == 0) { //没有对应的模式图标
            mImpMode.setState(0, getModeIconResId(mCurrentDeviceState.getMode(), OFFSET, MIN, MAX), getModeTextResId(mCurrentDeviceState.getMode(), OFFSET, MIN, MAX));
        } else {
            mImpMode.setState(1, getModeIconResId(mCurrentDeviceState.getMode(), OFFSET, MIN, MAX), getModeTextResId(mCurrentDeviceState.getMode(), OFFSET, MIN, MAX));
        }
        // The timer item is always drawn in state 0 in the lit layout.
        mImpTimer.setState(0);
        mRlDeviceOffline.setVisibility(View.GONE);
    }

    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(
                getResources().getDrawable(R.mipmap.nav_back_white),
                getResources().getDrawable(R.mipmap.nav_more_white),
                Color.WHITE);
        llBg.setBackgroundColor(ActivityCompat.getColor(App.getApp(), R.color.offline_bg));
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);
        mTvNightMode.setVisibility(View.INVISIBLE);
        mRlOffState.setVisibility(View.VISIBLE);
        // A device status of 1 here means the device is reachable but switched off, so it gets the
        // lamp-off image and text. Any other status gets the offline image and text, plus the
        // offline banner.
        mIvOffState.setImageResource(curDevice.getDeviceStatus() == 1 ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        mTvOffState.setText(curDevice.getDeviceStatus() == 1 ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        mTvAmbient.setTextColor(ActivityCompat.getColor(App.getApp(), R.color.offline_text_color1));
        mIvAmbientOnoff.setImageResource(R.mipmap.switch_dis);
        mRlNightLight.setBackgroundResource(R.drawable.smart_top_light_aux_off);

        mIvAmbientOnoff.setEnabled(false);

        updateCctSeekBarState();
        updateBrightnessSeekBarState();
        updateBrightnessAuxSeekBarState();
        // The on/off and timer items stay usable (state 0) while the device is only switched off,
        // and they become state -1 when it is offline.
        mImpOnoff.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mImpMode.setState(-1, 0, 0);
        mImpTimer.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mRlDeviceOffline.setVisibility(curDevice.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);

        // An open mode dialog is dismissed only when the device is offline. It stays open if the
        // lamp is merely switched off.
        if (menuListDialog != null) {
            if (curDevice.getDeviceStatus() != 1) {
                menuListDialog.dismiss();
            }
        }
    }


    /**
     * 获取亮灯背景
     *
     * @param state 设备状态
     * @return 背景资源id
     */
    private int getLightBackground(ToplightAux state) {
        // When both channels are off (status1 and status2 both 0) no branch matches, so the all-on
        // image stays as the result.
        int lightBg = R.mipmap.ic_toplight_aux_all;
        if (state.getStatus1() == 1 && state.getStatus2() == 0) {
            lightBg = R.mipmap.ic_toplight_zhu;
        } else if (state.getStatus1() == 0 && state.getStatus2() == 1) {
            lightBg = R.mipmap.ic_toplight_aux;
        } else if (state.getStatus1() == 1 && state.getStatus2() == 1) {
            lightBg = R.mipmap.ic_toplight_aux_all;
        }
        return lightBg;
    }


    /*================滑动条状态的更新 ============================*/
    private void updateCctSeekBarState() {
        SeekbarState state;
        // Turns the stored CCT back into a slider step. For example, cct 37 gives (int) (38 /
        // 100.0 * 27) = 10, shown as 4000K.
        int level = (int) ((mCurrentDeviceState.getCct() + 1) / 100.0 * 27);
        // All three sliders share one rule. They are OFFLINE unless both statuses are 1,
        // PART_CLOSED when online but their channel is off, and NORMAL otherwise.
        boolean isOnline = mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1;
        boolean isOn = mCurrentDeviceState.getStatus1() == 1;
        if (isOnline) {
            if (isOn) {
                state = SeekbarState.NORMAL;
            } else {
                state = SeekbarState.PART_CLOSED;
            }
        } else {
            state = SeekbarState.OFFLINE;
        }
        mSbCct.updateState(level, state);
        mTvCct.setText((level * 100 + 3000) + "K");
        LogUtil.d(TAG, "updateCctSeekBarState() called cct=" + level);
    }

    /**
     * 设置亮度条状态
     */
    private void updateBrightnessSeekBarState() {
        // The label text is set even in the dark layout, where it is hidden.
        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");
        SeekbarState state;
        boolean isOnline = mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1;
        boolean isOn = mCurrentDeviceState.getStatus1() == 1;
        if (isOnline) {
            if (isOn) {
                state = SeekbarState.NORMAL;
            } else {
                state = SeekbarState.PART_CLOSED;
            }
        } else {
            state = SeekbarState.OFFLINE;
        }
        mSbBrightness.updateState(mCurrentDeviceState.getBrightness(), state);
    }

    private void updateBrightnessAuxSeekBarState() {
        SeekbarState state;
        boolean isOnline = curDevice.getDeviceStatus() == 1 && mCurrentDeviceState.getStatus() == 1;
        // The auxiliary slider follows status2, while the other two sliders follow status1.
        boolean isOn = mCurrentDeviceState.getStatus2() == 1;
        if (isOnline) {
            if (isOn) {
                state = SeekbarState.NORMAL;
            } else {
                state = SeekbarState.PART_CLOSED;
            }
        } else {
            state = SeekbarState.OFFLINE;
        }
        mSbBrightnessNight.updateState(mCurrentDeviceState.getBrightness_aux(), state);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Persists the current state as JSON under a per-device key each time the screen pauses.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer, R.id.tb_setting, R.id.item_ambient_onoff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Sends the opposite of the current status and leaves the local state unchanged,
                // so the view changes only when a report or info update arrives.
                DeviceHelper.getInstance().controlOnoff(curDeviceId, mCurrentDeviceState.getStatus() != 1);
                break;
            case R.id.imp_mode:
                setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // SettingActivity receives the settings type as an ordinal int and the device id
                // under "intentCode".
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            case R.id.item_ambient_onoff:
                // The ambient switch toggles the auxiliary channel from status2, the same way the
                // main switch uses status.
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, mCurrentDeviceState.getStatus2() != 1);
                break;
        }
    }

    /**
     * 设置模式
     */
    public void setMode() {
        // The preselected row is the mode minus OFFSET, so mode 4 opens with row 1 selected.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - OFFSET, mModeBeans, new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog dialog, int which, String itemName) {
                // For example, row 2 gives mode 5. The mode is stored before the command is sent.
                int mode = which + OFFSET; //列表下标加偏移得到模式值
                mCurrentDeviceState.setMode(mode);
                DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                dialog.dismiss();
            }
        });
        menuListDialog.show();
        // The listener is attached after show(). Only a cancel clears the field, and dismissing
        // after a selection keeps the reference that closeView checks.
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }

}

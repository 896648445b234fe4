/*
 * Drives the control screen of a lamp that has brightness, colour temperature, a rest switch, mode
 * and timer. A SwanLamp state object, read from cache in initVariables and updated by device
 * callbacks, is the single source the screen is drawn from. Slider releases and button clicks
 * update that state and send commands through DeviceHelper; incoming reports are copied in, except
 * values the two filter queues reject. initView redraws on the UI thread in either an on look
 * (openView) or an off/offline look (closeView), and onPause saves the state as JSON in shared
 * preferences.
 */
package com.dradafen.iot.view.device.lamp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.SwanLamp;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.SwanLampModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.util.Locale;

public class SwanLampActivity extends BaseDevice2Activity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.sb_cct)
    SeekBar mSbCct;
    @BindView(R.id.tv_night_light)
    TextView mTvLearn;
    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.tv_cct)
    TextView mTvCct;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_rest)
    ImpStateItem mImpRest;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;


    /*过滤进度条数据队列*/
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    /**
     * Each slider release adds its value to its queue, and notifyDeviceState asks the queue
     * whether a reported value should be ignored.
     */
    FilterDataQueue cctFilter = new FilterDataQueue();
    /**
     * Replaced in initVariables by the cached state, and then changed in place by copy() and the
     * setters, so later calls see one shared object.
     */
    private SwanLamp mCurrentDeviceState = new SwanLamp();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swan_lamp);
        ButterKnife.bind(this);
        setTitleBar();
        setShowOfflineDialog(false);
    }

    /**
     * The cached state is loaded before super.initVariables(), so it is in place before the base
     * class starts its own setup.
     */
    @Override
    protected void initVariables() {
        mCurrentDeviceState = (SwanLamp) SwanLamp.getCachedState(curDeviceId);
        LogUtil.e(TAG, "initVariables() called 设备的state=[" + mCurrentDeviceState + "]  mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus());
        super.initVariables();
    }

    /**
     * Redraws on every resume, because device state may have changed while the screen was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void initListener() {
        // A long press opens TimerActivity, while a short press (in onViewClicked) opens
        // ClockActivity.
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
                // A brightness of 0 is raised to 1, so releasing the slider can never send 0;
                // turning off goes through the on/off button.
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                brightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness(progress);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, progress);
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
                // The slider holds a step, and the device value is step × 255/35; for step 10 this
                // sends (int) 72.86 = 72.
                int progress = (int) (seekBar.getProgress() * 7.285714285714286);
                cctFilter.addQueue(progress);
                // The label uses the step, not the device value: step 10 shows 3000 + 1000 =
                // 4000K.
                mTvCct.setText(3000 + 100 * seekBar.getProgress() + "K");
                mCurrentDeviceState.setCct(progress);
                DeviceHelper.getInstance().controlCCT(curDeviceId, progress);
            }
        });
    }

    /**
     * Applies a device report to the local state and redraws; any exception is printed and leaves
     * the screen as it was.
     */
    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                SwanLamp deviceState = (SwanLamp) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // Taken before copy() overwrites them, so a filtered brightness or cct can be
                    // put back.
                    int lastBrightness = mCurrentDeviceState.getBrightness();
                    int lastCct = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(deviceState);
                    // When the brightness filter flags the reported value, only brightness is
                    // restored, and the other copied fields stay.
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setBrightness(lastBrightness);
                    }
                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setCct(lastCct);
                    }
                    LogUtil.e(TAG, "设备的state=[" + deviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
                } else {
                    LogUtil.d(TAG, "notifyDeviceState() called deviceState=null");
                }
                // Redraws even when no state was found, so online/offline changes still show.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the on/off status from the device record, which initView then uses to choose openView
     * or closeView.
     */
    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Items are re-enabled only while the lamp is on; when it is off they stay as closeView
        // left them.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpRest.setEnabled(true);
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }


    /**
     * runOnUiThread runs the block at once on the UI thread or posts it there, so callbacks from
     * other threads can call this method.
     */
    private void initView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus() + "设备的在线状态：" + curDevice.getDeviceStatus());
                // The on look needs both status 1 and an online device; every other case, off or
                // offline, draws the closed look.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
            }
        });

    }

    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xFF333333);
        llBg.setBackgroundColor(0xFFFFFFFF);
        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);
        // Turns the device cct back into a slider step, the inverse of onStopTrackingTouch: 72
        // gives (73/255)×35 = 10.02, so step 10.
        int cctStep = (int) ((mCurrentDeviceState.getCct() + 1) / 255.0 * 35);
        mTvCct.setText(3000 + 100 * cctStep + "K");
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);
        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        setSeekBar(mSbCct, cctStep, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        mRlOffState.setVisibility(View.INVISIBLE);
        mTvLearn.setVisibility(View.VISIBLE);
        // The timer text is cleared when rest is off, the remaining time is 0, or remaining
        // exceeds the period, so the subtraction below never goes negative.
        if (mCurrentDeviceState.getStatus2() == 0 || mCurrentDeviceState.getTiming_period_remain() == 0 || mCurrentDeviceState.getTiming_period() - mCurrentDeviceState.getTiming_period_remain() < 0) {
            mTvLearn.setText("");
        } else {
            // Period 3600 with 1200 remaining gives (3600 − 1200) / 60 = 40 for the label.
            int period_remain = (mCurrentDeviceState.getTiming_period() - mCurrentDeviceState.getTiming_period_remain()) / 60;
            mTvLearn.setText(AppHelper.format(Locale.ENGLISH, getString(R.string.device_swan_lamp_work_time), period_remain));
        }

        mImpRest.setState(mCurrentDeviceState.getStatus2() == 0 ? 0 : 1);
        mImpMode.setState(0);
        mImpOnoff.setState(1);
        mImpTimer.setState(0);
        // The marker 0x8000 is replaced by the full period both locally and in the device's stored
        // state, so later reports and redraws do not show it.
        if (mCurrentDeviceState.getTiming_period_remain() == 0x8000) {
            mCurrentDeviceState.setTiming_period_remain(mCurrentDeviceState.getTiming_period());
            SwanLamp deviceState = (SwanLamp) BaseDeviceState.getDeviceState(curDevice);
            if (deviceState != null) {
                deviceState.setTiming_period_remain(mCurrentDeviceState.getTiming_period());
            }
        }
        mRlDeviceOffline.setVisibility(View.GONE);
    }

    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xFFFFFFFF);
        llBg.setBackgroundColor(0xFF24262E);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);
        mRlOffState.setVisibility(View.VISIBLE);
        // One closed layout serves both cases; the text, item states and offline banner below
        // switch on isOnline().
        mTvOffState.setText(curDevice.isOnline() ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));

        int cctStep = (int) ((mCurrentDeviceState.getCct() + 1) / 255.0 * 35);
        setSeekBar(mSbCct, cctStep, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));

        mTvLearn.setText("");

        // State 0 keeps on/off and timer usable while online but off; -1 marks every item when the
        // device is offline.
        mImpOnoff.setState(curDevice.isOnline() ? 0 : -1);
        mImpRest.setState(-1);
        mImpMode.setState(-1);
        mImpTimer.setState(curDevice.isOnline() ? 0 : -1);

        mRlDeviceOffline.setVisibility(curDevice.isOnline() ? View.GONE : View.VISIBLE);
    }

    /**
     * The drawable is set before the progress, and the enabled flag and thumb are set together, so
     * each call switches the bar fully between its on and off looks.
     */
    private void setSeekBar(SeekBar seekBar, int progress, Drawable progressDrawable, boolean enabled, Drawable thumb) {
        seekBar.setProgressDrawable(progressDrawable);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enabled);
        seekBar.setThumb(thumb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the local state, including filtered values and the replaced timer value, under a
        // key built from the device id.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.imp_onoff, R.id.imp_rest, R.id.imp_mode, R.id.imp_timer, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.SWAN_LAMP.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            case R.id.imp_onoff:
                // Sends the opposite of the local status; the screen changes only when a later
                // report updates the state.
                boolean isOpen = mCurrentDeviceState.getStatus() == 1 ? false : true;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOpen);
                break;
            case R.id.imp_rest:
                isOpen = mCurrentDeviceState.getStatus2() == 1 ? false : true;
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, isOpen);
                break;
            case R.id.imp_mode:
                // Modes are stored from 1 while the dialog counts from 0: picking position 2
                // stores mode 3 and sends 2 to controlMode.
                menuListDialog = new SwanLampModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, new SwanLampModeListDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(SwanLampModeListDialog dialog, int position, String item) {
                        mCurrentDeviceState.setMode(position + 1);
                        DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode() - 1);
                        dialog.dismiss();
                    }
                });
                menuListDialog.show();
                // Cancelling drops the dialog reference; choosing an item only dismisses it, so
                // the reference stays until the next open replaces it.
                menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        menuListDialog = null;
                    }
                });
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
        }
    }

    /**
     * Holds the open mode dialog so the cancel listener can clear it.
     */
    private SwanLampModeListDialog menuListDialog;
}

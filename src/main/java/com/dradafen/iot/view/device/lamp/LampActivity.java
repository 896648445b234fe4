/*
 * Controls a lamp with a main light, a night light, a brightness slider, a rest switch, an
 * auto-light switch and a timer entry. A local Lamp state is seeded from the cache, merged with
 * device reports in notifyDeviceState, and partly edited at once on user input. initView then
 * chooses, on the UI thread, between an open layout and a closed layout that covers both the off
 * and offline cases. Brightness reports pass through a FilterDataQueue, so values judged invalid
 * against recent slider input do not move the slider. The state is saved to preferences on pause.
 */
package com.dradafen.iot.view.device.lamp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Lamp;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.util.Locale;

public class LampActivity extends BaseDevice2Activity {
    static public String TAG = "LampActivity";
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;


    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;


    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.iv_light_onoff)
    ImageView mIvLightOnoff;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_rest)
    ImpStateItem mImpRest;
    @BindView(R.id.imp_auto_light)
    ImpStateItem mImpAutoLight;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.tv_offState)
    TextView mTvOffState;
    @BindView(R.id.rl_offState)
    RelativeLayout mRlOffState;
    @BindView(R.id.iv_offState)
    ImageView mIvOffState;
    @BindView(R.id.tv_learn)
    TextView mTvLearn;

    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.tv_yedeng)
    TextView mTvYedeng;
    @BindView(R.id.tv_night_light)
    TextView mTvNightLight;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.rl_onoff)
    RelativeLayout mRlOnoff;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;


    /**
     * Holds the brightness values sent from the slider, so notifyDeviceState can discard reports
     * that isInvalidData rejects.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();//亮度过滤
    /**
     * Replaced by the cached state in initVariables. All on-screen decisions read from this
     * object.
     */
    private Lamp mCurrentDeviceState = new Lamp();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lamp);
        LogUtil.i(TAG, "lampActiviy onCreate");
        ButterKnife.bind(this);
        setTitleBar();
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // Loads the cached Lamp for this device, so the last saved state is shown until the device
        // reports.
        mCurrentDeviceState = Lamp.getCachedState(curDeviceId);
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the private no-argument initView, not initView(Bundle), to re-pick the open or
        // closed layout on return.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press opens TimerActivity, while a tap (see onViewClicked) opens ClockActivity.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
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
                // A slider value of 0 is sent as 1, so brightness never goes out as zero. For
                // example, 0 becomes 1% and 37 stays 37%.
                int value = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                // The value is queued before the command is sent, so a report that arrives
                // afterwards can be checked against it.
                brightnessFilter.addQueue(value);
                mTvBrightness.setText(value + "%");
                // The local state is updated at once rather than waiting for the device's report.
                mCurrentDeviceState.setBrightness(value);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, value);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (null != curDevice) {
                Lamp state = (Lamp) BaseDeviceState.getDeviceState(curDevice);
                if (null != state) {
                    // Saves the current brightness, because copy overwrites it and it may need
                    // restoring.
                    int tempValue = mCurrentDeviceState.getBrightness();
                    mCurrentDeviceState.copy(state);
                    /*
                     * 计算真实数据,过滤无效数据
                     * */
                    if (brightnessFilter.isInvalidData(state.getBrightness())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        // Keeps the pre-copy brightness while every other copied field stays
                        // updated.
                        mCurrentDeviceState.setBrightness(tempValue);
                    }
                    LogUtil.i(TAG, "设备的state=[" + state + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
                }
                // Runs even when the parsed state is null, so the layout still follows curDevice's
                // status.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (null != curDevice) {
            // Main status becomes 1 or 0 from the device info. The title follows the device name.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice)?1:0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Only enables the items. Nothing here disables them when the status is not 1.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpRest.setEnabled(true);
            mImpAutoLight.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }


    private void initView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The open layout needs both the lamp's own status and curDevice's status to be 1.
                // Any other combination shows the closed layout. curDevice is dereferenced here.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }


    private void openView() {
        LogUtil.i(TAG, "openView()");
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xFF333333);
        mTvYedeng.setTextColor(0xFF333333);
        llBg.setBackgroundColor(0xFFFFFFFF);
        mRlDeviceOffline.setVisibility(View.GONE);
        // When status2 is 1, the night-light look applies: the night-light label shows, the
        // brightness text and label hide, and the slider is disabled with the disable2 drawable.
        // When status2 is 0, the reverse applies.
        mIvLightOnoff.setImageResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        mRlLightState.setBackgroundResource(mCurrentDeviceState.getStatus2() == 1 ?
                R.mipmap.yedeng : R.mipmap.zhudeng);
        mTvNightLight.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        mTvBrightness.setVisibility(mCurrentDeviceState.getStatus2() == 0 ? View.VISIBLE : View.GONE);
        mTvLight.setVisibility(mCurrentDeviceState.getStatus2() == 0 ? View.VISIBLE : View.GONE);
        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");
        mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(App.getApp(),
                mCurrentDeviceState.getStatus2() == 0 ?
                        R.drawable.layer_seek_aroma_light : R.drawable.layer_seek_aroma_light_disable2));


        mSbBrightness.setProgress(mCurrentDeviceState.getBrightness());
        mSbBrightness.setEnabled(mCurrentDeviceState.getStatus2() == 0);
        mSbBrightness.setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        mRlOnoff.setBackgroundResource(R.drawable.shape_wuhua_bg);
        if (mCurrentDeviceState.getStatus2() == 1){
            // In night-light mode the rest item gets state -1. Otherwise it is 1 while
            // timing_period_remain is non-zero.
            mImpRest.setState(-1);
        }else {
            mImpRest.setState(mCurrentDeviceState.getTiming_period_remain() == 0 ? 0 : 1);
        }
        mImpAutoLight.setState(mCurrentDeviceState.getStatus3() == 0 ? 0 : 1);
        mImpOnoff.setState(1);
        mImpTimer.setState(0);
        mRlOffState.setVisibility(View.INVISIBLE);

        mTvLearn.setVisibility(View.VISIBLE);
        // The tip shows elapsed whole minutes, (timing_period - remain) / 60, only in main-light
        // mode with a running timer. For example, a period of 2700 and remain of 900 gives 1800 /
        // 60 = 30. A negative elapsed value clears the text instead.
        if (mCurrentDeviceState.getStatus2() == 0 && mCurrentDeviceState.getTiming_period_remain() != 0
                && (mCurrentDeviceState.getTiming_period() - mCurrentDeviceState.getTiming_period_remain()) >= 0) {
            mTvLearn.setText(AppHelper.format(Locale.ENGLISH,
                    getString(R.string.device_study_lamp_time_tip),
                    (mCurrentDeviceState.getTiming_period() - mCurrentDeviceState.getTiming_period_remain())/60));
        }else {
            mTvLearn.setText("");
        }
    }

    private void closeView() {
        LogUtil.i(TAG, "closeView()");
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xFFFFFFFF);

        llBg.setBackgroundColor(0xFF24262E);
        mTvYedeng.setTextColor(0xFFFFFFFF);
        mIvLightOnoff.setImageResource(R.mipmap.ic_close);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mRlOnoff.setBackgroundResource(R.drawable.shape_wuhua_bg_light);
        // curDevice's status separates "switched off" (1) from offline. That choice sets the
        // image, the text, the offline banner, and the on/off and timer item states below.
        mIvOffState.setImageResource(curDevice.getDeviceStatus() == 1 ?
                R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        mTvNightLight.setVisibility(View.GONE);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvBrightness.setText("");

        mRlOffState.setVisibility(View.VISIBLE);
        LogUtil.i(TAG, "mRlDeviceOffline:" + curDevice.isOnline());
        mRlDeviceOffline.setVisibility(curDevice.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);
        mTvOffState.setText(curDevice.getDeviceStatus() == 1 ?
                R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(App.getApp(),
                R.drawable.layer_seek_aroma_light_disable));
        // The slider keeps showing the last brightness, but it is disabled and uses the disabled
        // thumb.
        mSbBrightness.setProgress(mCurrentDeviceState.getBrightness());
        mSbBrightness.setEnabled(false);
        mSbBrightness.setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        // Item state -1 marks an offline device, and 0 marks one that is only switched off.
        mImpOnoff.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mImpRest.setState(-1);
        mImpAutoLight.setState(-1);
        mImpTimer.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mTvLearn.setText("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the state as JSON under "BaseDeviceState" plus the device id, so each lamp has its
        // own entry.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.imp_onoff, R.id.iv_light_onoff, R.id.imp_rest, R.id.imp_auto_light, R.id.imp_timer,R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Only the main on/off flips the local status before sending. The other toggles
                // send the inverse of the current value and leave the local state unchanged.
                mCurrentDeviceState.setStatus(mCurrentDeviceState.getStatus() == 1 ? 0 : 1);
                DeviceHelper.getInstance().controlOnoff(curDeviceId, (mCurrentDeviceState.getStatus() == 1));
                break;

            case R.id.iv_light_onoff:
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, mCurrentDeviceState.getStatus2() != 1);
                break;

            case R.id.imp_rest:
                DeviceHelper.getInstance().controlOnoff4(curDeviceId, mCurrentDeviceState.getStatus4() != 1);
                break;

            case R.id.imp_auto_light:
                DeviceHelper.getInstance().controlOnoff3(curDeviceId, mCurrentDeviceState.getStatus3() != 1);
                break;

            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // The settings screen gets the STUDY_LAMP type as its ordinal and the device id
                // under "intentCode".
                intent.putExtra("SettingType", SettingActivity.SettingType.STUDY_LAMP.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
        }
    }

}

/*
 * Screen for a top light that shows its on/off, brightness, colour temperature and mode, and sends
 * user changes to the device through DeviceHelper. One TopLight object, mCurrentDeviceState, holds
 * the shown state. initVariables loads it from cache, seek bars and the mode dialog change it
 * locally, and notifyDeviceState overwrites it with reported state. For brightness and CCT, a
 * reported value that the matching FilterDataQueue rejects is not applied. onPause writes it to
 * SPUtil. The no-argument initView draws openView when the light is on and the device online, and
 * closeView otherwise. The other methods are overrides of BaseDevice2Activity hooks.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.TopLight;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class TopLightNewActivity extends BaseDevice2Activity {

    /**
     * These fields are assigned by ButterKnife.bind in initView(Bundle) and are null until then.
     */
    View llBg;
    ImpStateItem mImpMode;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpTimer;
    ImageView mIvOffState;
    RelativeLayout mRlDeviceOffline;
    RelativeLayout mRlLightState;
    RelativeLayout mRlOffState;
    SeekBar mSbBrightness;
    SeekBar mSbCct;
    TextView mTvBrightness;
    TextView mTvCct;
    TextView mTvLight;
    TextView mTvOffState;

    /**
     * Kept so closeView can dismiss an open mode list when the device goes offline; cleared to
     * null only when the dialog is cancelled.
     */
    private CommonModeListDialog menuListDialog;

    TextView tbTitle;

    /**
     * Each brightness sent from the slider is queued here so notifyDeviceState can test later
     * device reports against it.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();

    FilterDataQueue cctFilter = new FilterDataQueue();

    /**
     * Replaced in initVariables by the cached state for curDeviceId.
     */
    private TopLight mCurrentDeviceState = new TopLight();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before ButterKnife.bind, which searches the layout set here.
        setContentView(R.layout.activity_top_light_new);
        ButterKnife.bind(this);
        setTitleBar();
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // The cached state for curDeviceId must be a non-null TopLight: the cast and the log call
        // below both rely on it.
        mCurrentDeviceState = (TopLight) BaseDeviceState.getCachedState(curDeviceId);
        mModeBeans = ModeBean.getTopLightModes();
        LogUtil.e(TAG, "initVariables() called 设备的state=[" + mCurrentDeviceState + "]  mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus());
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current state each time the screen returns to the foreground.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press on the timer item opens TimerActivity, while a plain click goes through
        // onViewClicked to ClockActivity.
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

            // Work happens only when the finger lifts, so a drag sends one command instead of one
            // per progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress;
                // A slider at 0 is raised to 1, so the lowest brightness sent and shown is 1%.
                if (seekBar.getProgress() == 0) {
                    progress = 1;
                } else {
                    progress = seekBar.getProgress();
                }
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

            // Slider steps 0 to 27 are scaled by 255/27 and truncated to the device's CCT value:
            // step 10 gives 94. The label reads 3000K plus 100K per step, so step 10 shows 4000K
            // and step 27 shows 5700K.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //点击显示色温数字
                int progress = (int) (seekBar.getProgress() * (255 / 27.0));
                cctFilter.addQueue(progress);
                mTvCct.setText((seekBar.getProgress() * 100 + 3000) + "K");
                // The stored value is the device-scale CCT, not the slider step; openView converts
                // it back.
                mCurrentDeviceState.setCct(progress);
                DeviceHelper.getInstance().controlCCT(curDeviceId, progress);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // Any exception, including a failed TopLight cast, is printed and swallowed, leaving the
        // previous display in place.
        try {
            //更新设备状态
            if (curDevice != null) {
                TopLight deviceState = (TopLight) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // Saved before copy() overwrites them, so a rejected reported value can be put
                    // back.
                    int brightness = mCurrentDeviceState.getBrightness();
                    int cct = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(deviceState);
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setBrightness(brightness);
                    }
                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setCct(cct);
                    }
                    LogUtil.e(TAG, "设备的state=[" + deviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
                } else {
                    LogUtil.d(TAG, "notifyDeviceState() called deviceState=null");
                }
                // Redraws even when no state was returned, so a status set by notifyDeviceInfo
                // still shows.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Sets the status that initView and notifyDeviceOnline test: 1 if DeviceHelper reports
            // the device as on, else 0.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // The mode and timer items are re-enabled only when the light is on.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // Offline always draws the off layout, whatever the stored status is.
        closeView();
    }

    private void initView() {
        // runOnUiThread lets this be called from any thread; on the UI thread it runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus() + "设备的在线状态：" + curDevice.getDeviceStatus());
                // Both flags must be 1: a light that is online but off, or any offline device,
                // gets closeView.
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
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xff333333);
        llBg.setBackgroundColor(Color.WHITE);
        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);
        //CCT
        int mCctInt27 = (int) ((mCurrentDeviceState.getCct() + 1) / 255.0 * 27);
        mTvCct.setText((mCctInt27 * 100 + 3000) + "K");
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);

        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        setSeekBar(mSbCct, mCctInt27, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        mRlOffState.setVisibility(View.INVISIBLE);
        // A zero icon resource for the mode puts the item in state 0; any icon shows it as state
        // 1.
        if (getModeIconResId(mCurrentDeviceState.getMode(), 3, 3, 6) == 0) {
            mImpMode.setState(0, getModeIconResId(mCurrentDeviceState.getMode(), 3, 3, 6),
                    getModeTextResId(mCurrentDeviceState.getMode(), 3, 3, 6));
        } else {
            mImpMode.setState(1, getModeIconResId(mCurrentDeviceState.getMode(), 3, 3, 6),
                    getModeTextResId(mCurrentDeviceState.getMode(), 3, 3, 6));
        }
        mImpOnoff.setState(1);
        mImpTimer.setState(0);
        mRlDeviceOffline.setVisibility(View.GONE);
    }

    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xffFFFFFF);
        llBg.setBackgroundColor(0xff24262e);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);

        mRlOffState.setVisibility(View.VISIBLE);
        // Inside closeView, device status 1 means online but switched off, so the off text and
        // picture are used; otherwise the offline ones.
        mTvOffState.setText(curDevice.getDeviceStatus() == 1 ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        mIvOffState.setImageResource(curDevice.getDeviceStatus() == 1 ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        int mCctInt27 = (int) ((mCurrentDeviceState.getCct() + 1) / 255.0 * 27);
        setSeekBar(mSbCct, mCctInt27, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        // Items show -1 when the device is offline and 0 when it is online but off; the mode item
        // is always -1 here.
        mImpOnoff.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mImpMode.setState(-1, 0, 0);
        mImpTimer.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mRlDeviceOffline.setVisibility(curDevice.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);
        // The mode list is dismissed only when the device is offline; an online light that is off
        // leaves an open list in place.
        if (menuListDialog != null && curDevice.getDeviceStatus() != 1) {
            menuListDialog.dismiss();
        }
    }

    private void setSeekBar(SeekBar mSeekBar, int progress, Drawable progressDrawable, boolean enable, Drawable thumb) {
        mSeekBar.setProgressDrawable(progressDrawable);
        mSeekBar.setProgress(progress);
        mSeekBar.setEnabled(enable);
        mSeekBar.setThumb(thumb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the local state as JSON under a key built from the device id, including slider
        // and mode values the device has not yet reported back.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Sends the opposite of the stored status without changing it locally; the display
                // changes only when a device update arrives.
                boolean isOn = mCurrentDeviceState.getStatus() != 1;
                DeviceHelper.getInstance().controlOnoff(curDeviceId,isOn);
                break;
            case R.id.imp_mode:
                //打开设置模式的界面
                setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // The setting type travels as the enum's ordinal, so the receiver has to map the
                // int back by position.
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void setMode() {
        // Device modes start at 3 and list positions at 0: mode 5 preselects position 2, and
        // choosing position 0 sets and sends mode 3.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 3, ModeBean.getTopLightModes(), new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog listDialog, final int position, String text) {
                //保存模式ID
                mCurrentDeviceState.setMode(position + 3);
                //发送模式ID
                DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                listDialog.dismiss();
            }
        });
        // Choosing an item dismisses the dialog but leaves menuListDialog set; only a cancel
        // clears it.
        menuListDialog.show();
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }
}

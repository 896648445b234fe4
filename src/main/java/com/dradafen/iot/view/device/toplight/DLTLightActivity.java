/*
 * Runs the control screen for a light with on/off, brightness, colour temperature and mode. A
 * local DLTLight copy holds what the screen shows. It starts from a cached state, user actions
 * change it directly before commands go out through DeviceHelper, notifyDeviceState merges
 * incoming device state into it, and it is written to shared preferences on pause. Every redraw
 * goes through initView, which chooses openView or closeView from the local on status and the
 * device's online status. Two FilterDataQueue instances record the values the user sends, so
 * reports the filter rejects do not overwrite them.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.dradafen.iot.data.device.DLTLight;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class DLTLightActivity extends BaseDevice2Activity {

    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    View llBg;
    TextView tbTitle;
    TextView mTvBrightness;
    RelativeLayout mRlLightState;
    TextView mTvLight;
    SeekBar mSbCct;
    TextView mTvCct;
    RelativeLayout mRlDeviceOffline;
    TextView mTvOffState;
    ImageView mIvOffState;
    RelativeLayout mRlOffState;
    SeekBar mSbBrightness;
    /**
     * Each slider's sent values go into its queue, and notifyDeviceState asks the same queue
     * whether an incoming report should be dropped.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    FilterDataQueue cctFilter = new FilterDataQueue();

    private CommonModeListDialog menuListDialog;
    /**
     * This default instance is replaced in initVariables by the cached state for curDeviceId.
     */
    private DLTLight mCurrentDeviceState = new DLTLight();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_top_light_dlt);
        ButterKnife.bind(this);
        setTitleBar();
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // The cached state is cast to DLTLight, so the cache for this id must hold that type.
        mCurrentDeviceState = (DLTLight) BaseDeviceState.getCachedState(curDeviceId);
        LogUtil.e(TAG, "initVariables() called " + "设备的state=[" + mCurrentDeviceState + "]  mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus());
        mModeBeans = ModeBean.getDLTLightModes();
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen redraws on every resume, so it matches the local state after the user returns
        // from another screen.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press on the timer item opens TimerActivity, while a normal click opens
        // ClockActivity through onViewClicked.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                startActivity(TimerActivity.class, curDeviceId);
                return true;
            }
        });
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {//亮度
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A command is sent only when the thumb is released, not while dragging. Progress
                // 0 is raised to 1, so the brightness sent is never below 1 percent.
                int value = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                // The value is queued before the command is sent, so a later device report can be
                // checked against it.
                brightnessFilter.addQueue(value);
                mTvBrightness.setText(value + "%");
                mCurrentDeviceState.setBrightness(value);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, value);
            }
        });
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {//冷暖
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Slider steps 0 to 27 scale to device cct 0 to 100 with truncation. For example,
                // progress 13 gives 13*100/27 = 48.1, which is sent as 48 and labelled 13*100+3000
                // = 4300K, while progress 27 gives 100 and 5700K.
                int value = (int) (seekBar.getProgress() * (100D / 27D));
                cctFilter.addQueue(value);
                mTvCct.setText(seekBar.getProgress() * 100 + 3000 + "K");
                mCurrentDeviceState.setCct(value);
                DeviceHelper.getInstance().controlCCT(curDeviceId, value);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                DLTLight deviceState = (DLTLight) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // Brightness and cct are saved before copy overwrites them, so they can be put
                    // back when a filter rejects the incoming value.
                    int brightness = mCurrentDeviceState.getBrightness();
                    int cct = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(deviceState);
                    // If the filter rejects the reported brightness, the user's value is kept
                    // while every other copied field takes the device's value. Cct is checked the
                    // same way and independently.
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
                // The redraw runs even when the state lookup returned null, and then it uses the
                // existing local state.
                initView();
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast, is printed, and the rest of that update,
            // including the redraw, is skipped.
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only the local status and the title change here; the screen is not redrawn by this
            // method.
            boolean onOff = DeviceHelper.isOnOff(curDevice);
            mCurrentDeviceState.setStatus(onOff ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // The mode and timer items are enabled only when the local status is on. When it is off,
        // nothing is enabled here.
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
        // The redraw is posted to the UI thread, so it can be called from any thread. Both redraw
        // paths read curDevice, which must not be null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus() + "设备的在线状态：" + curDevice.getDeviceStatus());
                // The light is drawn open only when the local status is 1 and the device status is
                // 1. closeView also treats device status 1 as online.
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
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xFF333333);

        llBg.setBackgroundColor(0xFFFFFFFF);
        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);

        // device cct 0-100 maps to seek bar 0-27, shown as 3000K plus 100K per step
        int cct = mCurrentDeviceState.getCct() + 1;
        // For a stored cct of 50, the code computes 51/100*27 = 13.77, truncates it to 13 and
        // labels it 4300K. Moving the slider back from 13 sends 48, so the stored value can shift
        // by a step.
        int progressCCT = (int) (cct / 100D * 27D);
        mTvCct.setText((progressCCT * 100 + 3000) + "K");

        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);
        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(),
                ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light),
                true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        setSeekBar(mSbCct, progressCCT,
                ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct),
                true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));

        mRlOffState.setVisibility(View.INVISIBLE);

        // The mode item is drawn inactive (state 0) when no icon resource is found for the current
        // mode and active otherwise. The same arguments select both the icon and the text.
        if (getModeIconResId(mCurrentDeviceState.getMode(), 1, 1, 4) == 0) {
            mImpMode.setState(0, getModeIconResId(mCurrentDeviceState.getMode(), 1, 1, 4), getModeTextResId(mCurrentDeviceState.getMode(), 1, 1, 4));
        } else {
            mImpMode.setState(1, getModeIconResId(mCurrentDeviceState.getMode(), 1, 1, 4), getModeTextResId(mCurrentDeviceState.getMode(), 1, 1, 4));
        }
        mImpOnoff.setState(1);
        mImpTimer.setState(0);

        mRlDeviceOffline.setVisibility(View.GONE);
    }

    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xFFFFFFFF);

        llBg.setBackgroundColor(0xFF24262E);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);

        // Device status 1 here means online but switched off; any other status shows the offline
        // picture and text.
        mIvOffState.setImageResource(curDevice.getDeviceStatus() == 1 ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);

        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);

        mRlOffState.setVisibility(View.VISIBLE);
        mTvOffState.setText(curDevice.getDeviceStatus() == 1 ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);

        // The sliders are disabled with dimmed drawables but keep their positions, and cct uses
        // the same mapping as openView.
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        int cct = mCurrentDeviceState.getCct() + 1;
        int progressCCT = (int) (cct / 100D * 27D);
        setSeekBar(mSbCct, progressCCT, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));

        mImpOnoff.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        // The mode item is set to -1 with no icon or text whether the light is off or offline.
        mImpMode.setState(-1, 0, 0);
        mImpTimer.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);

        mRlDeviceOffline.setVisibility(curDevice.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);

        // The mode dialog is dismissed only when the device goes offline; if the light is merely
        // switched off, it stays open.
        if (menuListDialog != null && curDevice.getDeviceStatus() != 1) {
            menuListDialog.dismiss();
        }
    }

    private void setSeekBar(SeekBar seekBar, int progress, Drawable progressDrawable, boolean enabled, Drawable thumb) {
        seekBar.setProgressDrawable(progressDrawable);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enabled);
        seekBar.setThumb(thumb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The local state, including values kept over filtered reports, is serialized with
        // GsonUtils and stored under a key built from the device id.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.imp_onoff:
                // The command asks for the opposite of the local status: on when the status is not
                // 1, off when it is. The local status itself is not changed here and only updates
                // from device reports.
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
                // The setting type is passed as its enum ordinal, and the device id is passed
                // under intentCode.
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
        }
    }

    public void setMode() {
        // Modes start at 1 on the device and at 0 in the dialog. For example, mode 3 preselects
        // row 2, and tapping row 2 sets mode 3.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getDLTLightModes(), new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog dialog, int position, String text) {
                // The local mode is updated before the command is sent, so a redraw shows the
                // chosen mode until a device report replaces it.
                mCurrentDeviceState.setMode(position + 1);
                DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                dialog.dismiss();
            }
        });
        menuListDialog.show();
        // The field is cleared when the dialog is cancelled, for example by the back key or a
        // touch outside it.
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }

}

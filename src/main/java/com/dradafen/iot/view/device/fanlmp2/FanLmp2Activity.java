/*
 * Drives the control screen for a combined fan and lamp device: a gear row, forward/reverse
 * buttons, light, mode and timer entries, plus off, offline and error views. State lives in
 * mCurrentDeviceState, which starts from the cached state, is overwritten by notifyDeviceState and
 * is saved to preferences in onPause. Each refresh goes through initView, which picks openView or
 * closeView on the UI thread. Gear, mode and reverse actions send commands through DeviceHelper
 * and record the requested value in a FilterDataQueue. notifyDeviceState then consults those
 * queues to decide whether an incoming speed or reversal is kept or replaced by the previous one.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class FanLmp2Activity extends BaseDevice2Activity {

    /**
     * Starts as an empty Fanlamp2 so the field is set before initVariables assigns the cached
     * state for curDeviceId.
     */
    private Fanlamp2 mCurrentDeviceState = new Fanlamp2();
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_offState)
    TextView mTvOffState;
    @BindView(R.id.iv_offState)
    ImageView mIvOffState;
    @BindView(R.id.rl_offlineState)
    RelativeLayout mRlOfflineState;
    @BindView(R.id.tv_fanOff)
    TextView mTvFanOff;
    @BindView(R.id.tv_gear)
    TextView mTvGear;
    @BindView(R.id.tv_gearDesp)
    TextView mTvGearDesp;
    @BindView(R.id.tv_errorContent)
    TextView mTvErrorContent;
    @BindView(R.id.tv_errorState)
    TextView mTvErrorState;
    @BindView(R.id.rl_errorState)
    RelativeLayout mRlErrorState;
    @BindView(R.id.rl_lightState)
    RelativeLayout mRlLightState;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.rl_deviceError)
    RelativeLayout mRlDeviceError;
    @BindView(R.id.iv_fan_onoff)
    ImageView mIvFanOnoff;
    @BindView(R.id.rl_fan)
    RelativeLayout mRlFan;
    @BindView(R.id.tv_fan)
    TextView mTvFan;
    @BindView(R.id.tv_forward)
    TextView mTvForward;
    @BindView(R.id.tv_reverse)
    TextView mTvReverse;
    @BindView(R.id.rl_reverse)
    RelativeLayout mRlReverse;
    @BindView(R.id.ll_gear)
    LinearLayout mllGear;
    @BindView(R.id.rl_deviceOffline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;

    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_rest)
    ImpStateItem mImpLight;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.ll_mode)
    LinearLayout mLlMode;

    private CommonModeListDialog menuListDialog;
    /**
     * gearFilter and reverseFilter are fed by gear taps, mode choices and forward/reverse taps,
     * and are only read in notifyDeviceState.
     */
    FilterDataQueue gearFilter = new FilterDataQueue();
    FilterDataQueue reverseFilter = new FilterDataQueue();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fanlmp_fan);
        ButterKnife.bind(this);
        setTitleBar();
        // Passes false to the base class's offline-dialog setting; the offline and error states
        // are drawn by closeView instead.
        setShowOfflineDialog(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // Takes the pooled state for this device and the fan-lamp mode list before the base
        // initialisation runs.
        mCurrentDeviceState = (Fanlamp2) BaseDeviceState.getCachedState(curDeviceId);//get States from the pool
        mModeBeans = ModeBean.getFanlmp2Modes();
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current state each time the screen returns to the foreground, for
        // example after the light or timer screens.
        initView();
    }

    /**
     * 拷贝设备状态
     */
    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                Fanlamp2 newState = (Fanlamp2) BaseDeviceState.getDeviceState(curDevice);
                if (newState != null) {
                    // Speed and reversal are saved first because copy() overwrites them and the
                    // filters may need the old values back.
                    int speedCash = mCurrentDeviceState.getSpeed();
                    int reverserCash = mCurrentDeviceState.getReversal();
                    mCurrentDeviceState.copy(newState);
                    mCurrentDeviceState.setDeviceId(curDeviceId);
                    // If gearFilter marks the reported speed invalid, the speed from before the
                    // copy is put back. Only speed and reversal are treated this way; every other
                    // field keeps the copied value.
                    if(gearFilter.isInvalidData(newState.getSpeed())){
                        LogUtil.d(TAG,"----------放弃本次更新风速-----------");
                        mCurrentDeviceState.setSpeed(speedCash);
                    }
                    if(reverseFilter.isInvalidData(newState.getReversal())){
                        LogUtil.d(TAG,"----------放弃本次更新正反转-----------");
                        mCurrentDeviceState.setReversal(reverserCash);
                    }
                    LogUtil.i(TAG, "设备的state=[" + newState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
                }
                // Runs even when no new state was returned, so the screen is redrawn from the
                // unchanged cached state.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Turns the helper's on/off flag into the 1/0 status that initView and the click
            // handlers test. This method does not trigger a redraw itself.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // The light, mode and timer items are enabled only when the device is also powered on. The
        // on/off item is not touched here.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpLight.setEnabled(true);
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        try {
            // Any open mode dialog is closed before the screen switches to its closed look.
            if (menuListDialog != null && menuListDialog.isShowing()) {
                menuListDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeView();
    }

    private void initView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both flags must be 1: the state's power status and the device's own status. For
                // example, status 1 with device status 0 still takes closeView. curDevice is
                // dereferenced here without a null check.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    /**
     * 打开设备
     */
    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), getCustomColor(R.color.text_black));
        llBg.setBackgroundColor(getCustomColor(R.color.white));
        //灯
        mRlLightState.setBackgroundResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.icon_fan_on : R.mipmap.icon_fan_off);
        mRlOfflineState.setVisibility(View.GONE);
        mTvOffState.setVisibility(View.GONE);
        mRlErrorState.setVisibility(View.GONE);
        mRlDeviceError.setVisibility(View.GONE);
        mRlDeviceOffline.setVisibility(View.GONE);
        //风扇
        mTvFan.setTextColor(getCustomColor(R.color.text_black));
        mTvFanOff.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.GONE : View.VISIBLE);
        mTvGear.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        mTvGearDesp.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        mTvGear.setText(String.valueOf(mCurrentDeviceState.getSpeed()));
        mRlFan.setBackgroundResource(R.drawable.shape_wuhua_bg);
        mIvFanOnoff.setImageResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        if (mCurrentDeviceState.getStatus2() == 1) {
            mTvForward.setTextColor(getColorStateList());
            mTvReverse.setTextColor(getColorStateList());
            // Reversal 0 highlights the forward button and 1 highlights reverse; the other button
            // gets no background (resource 0).
            mTvForward.setBackgroundResource(mCurrentDeviceState.getReversal() == 0 ? R.drawable.shape_reverse_bg : 0);
            mTvReverse.setBackgroundResource(mCurrentDeviceState.getReversal() == 1 ? R.drawable.shape_reverse_bg : 0);
            // The gear row is rebuilt with click listeners only while the fan is on; setGearOff
            // and setGearOffline change the looks and disable the views, so listeners from an earlier on-state stay
            // attached but the views are not enabled.
            setGearSelected(mCurrentDeviceState.getSpeed(), mCurrentDeviceState.getStatus2() == 1);
        } else {
            mTvForward.setTextColor(getCustomColor(R.color.text_cccccc));
            mTvReverse.setTextColor(getCustomColor(R.color.text_cccccc));
            mTvForward.setBackgroundResource(mCurrentDeviceState.getReversal() == 0 ? R.drawable.shape_reverse_off_bg : 0);
            mTvReverse.setBackgroundResource(mCurrentDeviceState.getReversal() == 1 ? R.drawable.shape_reverse_off_bg : 0);
            setGearOff();
        }
        mRlReverse.setBackgroundResource(R.drawable.shape_wuhua_bg);
        // Forward and reverse are clickable only while the fan is on. Their selected flags follow
        // the reversal value either way.
        mTvReverse.setEnabled(mCurrentDeviceState.getStatus2() == 1);
        mTvForward.setEnabled(mCurrentDeviceState.getStatus2() == 1);
        mTvForward.setSelected(mCurrentDeviceState.getReversal() == 0);
        mTvReverse.setSelected(mCurrentDeviceState.getReversal() == 1);
        //POWER

        mImpOnoff.setState(1);
        // The power item is always shown as on here. The light item follows status1, and the timer
        // item is always reset to 0.
        mImpLight.setState(mCurrentDeviceState.getStatus1() == 1 ? 1 : 0);
        mImpTimer.setState(0);//计时器
        // The mode item is shown inactive (0) when the mode has no icon, and active (1) otherwise.
        // The same four arguments go to both the icon and text lookups.
        if (getModeIconResId(mCurrentDeviceState.getMode(), 1, 1, 4) == 0) {
            mImpMode.setState(0, getModeIconResId(mCurrentDeviceState.getMode(), 1, 1, 4), getModeTextResId(mCurrentDeviceState.getMode(), 1, 1, 4));
        } else {
            mImpMode.setState(1, getModeIconResId(mCurrentDeviceState.getMode(), 1, 1, 4), getModeTextResId(mCurrentDeviceState.getMode(), 1, 1, 4));
        }



    }

    /**
     * 关闭设备
     */
    private void closeView() {
        //风扇
        mTvFan.setTextColor(getCustomColor(R.color.text_offline));
        // Every fan control is greyed and disabled before the code decides between power-off,
        // offline and error views.
        mIvFanOnoff.setImageResource(R.mipmap.ic_close);
        mRlFan.setBackgroundResource(R.drawable.shape_wuhua_bg_light);
        mTvForward.setBackgroundResource(mCurrentDeviceState.getReversal() == 0 ? R.drawable.shape_reverse_bg_light : 0);
        mTvReverse.setBackgroundResource(mCurrentDeviceState.getReversal() == 1 ? R.drawable.shape_reverse_bg_light : 0);
        mTvForward.setEnabled(false);
        mTvReverse.setEnabled(false);
        mTvForward.setTextColor(getCustomColor(R.color.text_offline));
        mTvReverse.setTextColor(getCustomColor(R.color.text_offline));
        mRlReverse.setBackgroundResource(R.drawable.shape_wuhua_bg_light);
        setGearOffline();
        //灯
        llBg.setBackgroundColor(getCustomColor(R.color.offline_bg));
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), Color.WHITE);
        mTvGear.setVisibility(View.GONE);
        mTvGearDesp.setVisibility(View.GONE);
        mTvFanOff.setVisibility(View.GONE);

        // dev_error 0 shows the plain off message; any other value shows both error panels
        // instead.
        if (mCurrentDeviceState.getDev_error() == 0) {
            mTvOffState.setVisibility(View.VISIBLE);
            mRlErrorState.setVisibility(View.GONE);
            mRlDeviceError.setVisibility(View.GONE);
        } else {
            mTvOffState.setVisibility(View.GONE);
            mRlErrorState.setVisibility(View.VISIBLE);
            mRlDeviceError.setVisibility(View.VISIBLE);
        }
        // Device status 1 with no error means the device is reachable but powered off. Power,
        // light and timer items show 0 and mode shows -1.
        if (curDevice.getDeviceStatus() == 1 && mCurrentDeviceState.getDev_error() == 0) {//本地电源开关关闭
            mRlOfflineState.setVisibility(View.VISIBLE);
            mTvOffState.setText(R.string.device_study_lamp_close);
            mIvOffState.setImageResource(R.mipmap.lamp_pic_off);
            mRlDeviceOffline.setVisibility(View.GONE);
            mImpOnoff.setState(0);
            mImpLight.setState(0);
            mImpMode.setState(-1);
            mImpTimer.setState(0);

        } else {//离线
            // Reached when the device is offline or reports an error. Without an error the offline
            // panel is shown; with an error the error code's message and fix text are shown
            // instead.
            if (mCurrentDeviceState.getDev_error() == 0) {
                mRlDeviceOffline.setVisibility(View.VISIBLE);
                mRlOfflineState.setVisibility(View.VISIBLE);
                mTvOffState.setText(R.string.device_study_lamp_offline);
                mIvOffState.setImageResource(R.mipmap.icon_fan_offline);
            } else {
                mIvOffState.setImageResource(R.mipmap.icon_fix);
                mRlDeviceOffline.setVisibility(View.GONE);
                mRlOfflineState.setVisibility(View.GONE);
                mTvOffState.setText(R.string.device_study_lamp_offline);
                mTvErrorState.setText(Fanlamp2.Fanlamp2ErrorCode.getError(mCurrentDeviceState.getDev_error()).getMessage());
                // Error 7 gets clickable dial text instead of the code's plain resolve text.
                if (mCurrentDeviceState.getDev_error() == 7) {
                    setErrorCode7Text();
                } else {
                    mTvErrorContent.setText(Fanlamp2.Fanlamp2ErrorCode.getError(mCurrentDeviceState.getDev_error()).getResolveProblem());
                }
            }
            // State -1 is used for every item in this branch, whether the device is offline or in
            // error.
            mImpOnoff.setState(-1);
            mImpLight.setState(-1);
            mImpTimer.setState(-1);
            mImpMode.setState(-1, 0, 0);
        }
        // The mode dialog is dismissed only when the device status is not 1, so it stays open when
        // the device is merely powered off.
        if (menuListDialog != null && curDevice.getDeviceStatus() != 1) {
            menuListDialog.dismiss();
        }
    }

    /**
     * 异常7 资源
     */
    private void setErrorCode7Text() {
        // The displayed text has "tel:" removed, while the click handler parses the full resource
        // string as the dial URI.
        SpannableString spannableString = new SpannableString(getString(R.string.fanlmp_error_7_resolve_2).replace("tel:", ""));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(getString(R.string.fanlmp_error_7_resolve_2)));
                // The dialer is started only if some app resolves ACTION_DIAL, so a device without
                // one does nothing on tap.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvErrorContent.setText(getString(R.string.fanlmp_error_7_resolve_1));
        // The span text is appended after the first resolve sentence so that only the number part
        // is clickable.
        mTvErrorContent.append(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the text would
        // not react.
        mTvErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Resets every child of the gear row and casts each one to TextView, so the row must contain
     * only TextViews.
     */
    private void setGearSelected(final int gear, boolean enable) {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            mllGear.getChildAt(i).setEnabled(enable);
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.selector_gear_bg);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getColorStateList());
            if (enable) {
                final int finalI = i;
                mllGear.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Child index i maps to gear i + 1: the first child sends speed 1. The
                        // gear is stored locally and queued in gearFilter before the command is
                        // sent, so the screen shows the new gear at once.
                        mCurrentDeviceState.setSpeed(finalI + 1);
                        gearFilter.addQueue(finalI + 1);
                        initView();
                        DeviceHelper.getInstance().control(curDeviceId, "set_speed", String.valueOf(finalI + 1));
                    }
                });
            }
        }
        // Only gears 1 to 6 select a child. Gear 3 selects the third child, while gear 0 or 7
        // leaves all of them unselected.
        if (gear > 0 && gear < 7 && enable)
            mllGear.getChildAt(gear - 1).setSelected(true);
    }

    /**
     * Offline styling for the gear row: light background, offline text colour, not selectable.
     */
    private void setGearOffline() {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getCustomColor(R.color.text_offline));
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.shape_gear_bg_light);
            mllGear.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Fan-off styling for the gear row: grey background and grey text, still shown but disabled.
     */
    private void setGearOff() {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getCustomColor(R.color.text_cccccc));
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.shape_gear_grey_bg);
            mllGear.getChildAt(i).setEnabled(false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the state as serialized text under "BaseDeviceState" plus the device id, so it
        // persists after the screen pauses.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.tb_setting, R.id.iv_fan_onoff,R.id.imp_onoff,R.id.imp_rest,R.id.imp_timer,R.id.imp_mode, R.id.tv_forward, R.id.tv_reverse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // Opens the settings screen with the NORMAL type passed as its enum ordinal,
                // together with the device id.
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            case R.id.iv_fan_onoff:
                // When the whole device is off, the fan switch always sends "on". Otherwise it
                // inverts status2.
                if (mCurrentDeviceState.getStatus() == 0) {
                    DeviceHelper.getInstance().controlOnoff2(curDeviceId,true);
                    break;
                }
                DeviceHelper.getInstance().controlOnoff2(curDeviceId,mCurrentDeviceState.getStatus2() != 1);
                break;
            case R.id.tv_forward:
                // Reversal commands are queued in reverseFilter but do not change local state or
                // redraw; the screen updates when the device reports back.
                DeviceHelper.getInstance().control(curDeviceId, "set_reversal", 0);
                reverseFilter.addQueue(0);
                break;
            case R.id.tv_reverse:
                DeviceHelper.getInstance().control(curDeviceId, "set_reversal", 1);
                reverseFilter.addQueue(1);
                break;
            case R.id.imp_onoff:
                // Toggles the whole device's power with controlOnoff, unlike the fan switch, which
                // uses controlOnoff2.
                DeviceHelper.getInstance().controlOnoff(curDeviceId,mCurrentDeviceState.getStatus() != 1);
                break;
            case R.id.imp_mode:
                setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.imp_rest:
                startActivity(FanLmp2LightActivity.class, curDeviceId);
                break;
        }
    }

    /**
     * 设置模式
     */
    public void setMode() {
        // Modes are 1-based and dialog positions 0-based, so mode m opens with row m - 1 selected.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getFanlmp2Modes(),
                new CommonModeListDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(CommonModeListDialog dialog, int position, String itemName) {
                        // Position p becomes mode p + 1. For example, position 2 gives mode 3, and
                        // gear 5 is queued in gearFilter.
                        mCurrentDeviceState.setMode(position + 1);
                        DeviceHelper.getInstance().controlMode(curDeviceId, position + 1);
                        // Each mode queues the gear the code expects the device to report: modes 1
                        // and 2 give 3, mode 3 gives 5, mode 4 gives 4. Any other mode queues
                        // nothing.
                        switch (mCurrentDeviceState.getMode()) {
                            case 1:
                                gearFilter.addQueue(3);
                                break;
                            case 2:
                                gearFilter.addQueue(3);
                                break;
                            case 3:
                                gearFilter.addQueue(5);
                                break;
                            case 4:
                                gearFilter.addQueue(4);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
        menuListDialog.show();
        // The listener is attached after show() and clears the field only when the dialog is
        // cancelled, not when an item is picked.
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }


}

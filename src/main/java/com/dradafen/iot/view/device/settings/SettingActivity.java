/*
 * Shows one shared device settings screen and adapts it to the device kind given by the intent
 * extra "SettingType", which holds a SettingType ordinal. initDeviceInfo reads that extra, shows
 * or hides items for the kind, for gateway status, for app variant and for home membership, and
 * then draws the toggles from the cached DeviceState. Click handlers and listeners send control
 * commands through DeviceHelper or an IControlModel. Their callbacks hop back with runOnUiThread
 * before they touch views or state. mSettingType drives getCacheKey, initListener and
 * onChangeDeviceState, so what those methods do depends on whether initDeviceInfo has already run.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.dialog.AlertMsgSelectLen2;
import com.dradafen.iot.ui.dialog.AlertNumPickDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.lamp.EyeProtectedActivity;
import com.dradafen.iot.view.device.settings.panel.PanelIndicatorLightSettingsActivity;
import com.dradafen.iot.view.device.settings.panel.PanelLightSelectActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseSettingActivity {

    /**
     * Counts taps on the debug page label. It only grows when isSYKJCustomApp is true.
     */
    private int index = 0;

    /**
     * Callers pass these as ordinals in the "SettingType" extra, so reordering the constants
     * changes which layout an existing caller gets.
     */
    public enum SettingType {
        NORMAL, STUDY_LAMP, SWAN_LAMP, WIFI_CURTAIN, PANEL_8_KEY, SMART_SCREEN, MUSIC_BACKGROUND, SMART_ROUTER, COLORFUL_LIGHT_STRIP
    }

    /**
     * Stays NORMAL until initDeviceInfo reads the intent extra. A missing extra also maps to
     * NORMAL through the default 0.
     */
    private int mSettingType = SettingType.NORMAL.ordinal();

    DeviceSettingItem mSsiSelectLen;

    DeviceSettingItem mSsi8keyLightness;

    DeviceSettingItem mSsi8keyIndicatorLight;

    DeviceSettingItem mSsi8keyMotor;

    DeviceSettingItem mSsiProtectEye;

    DeviceSettingItem mSsiMemory;

    DeviceSettingItem mSsiPeriodTime;

    DeviceSettingItem mSsiMotorReversal;

    TextView mPanel8keyMargin;

    TextView mTvDebugPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected String getCacheKey() {
        // Study and swan lamps share the "BaseDeviceState" key. Every other type, including NORMAL
        // before the extra is read, gets an empty key.
        if (mSettingType == SettingType.STUDY_LAMP.ordinal()) {
            return "BaseDeviceState";
        } else if (mSettingType == SettingType.SWAN_LAMP.ordinal()) {
            return "BaseDeviceState";
        }
        return "";
    }

    @Override
    protected void initDeviceInfo() {
        super.initDeviceInfo();
        // Returning here skips reading the extra, so mSettingType keeps its previous value and no
        // item is reconfigured.
        if (null == deviceModel){
            return;
        }
        mSettingType = getIntent().getIntExtra("SettingType", 0);
        if (mSettingType == SettingType.STUDY_LAMP.ordinal()) {
            mSsiPeriodTime.setVisibility(View.VISIBLE);
            mSsiProtectEye.setVisibility(View.VISIBLE);
            mSsiProtectEye.getItemLine().setVisibility(View.GONE);
            mSsiMemory.setVisibility(View.GONE);
            tvDeviceSettingTitle.setVisibility(View.VISIBLE);
        } else if (mSettingType == SettingType.SWAN_LAMP.ordinal()) {
            mSsiMemory.getItemLine().setVisibility(View.GONE);
            mSsiPeriodTime.setVisibility(View.VISIBLE);
            mSsiProtectEye.setVisibility(View.GONE);
            mSsiPeriodTime.setItemTitle(R.string.device_swan_lamp_setting_rest);
            mSsiMemory.setVisibility(View.VISIBLE);
            tvDeviceSettingTitle.setVisibility(View.VISIBLE);
        } else if (mSettingType == SettingType.WIFI_CURTAIN.ordinal()) {
            mSsiMotorReversal.setVisibility(View.VISIBLE);
        } else if (mSettingType == SettingType.PANEL_8_KEY.ordinal()) {
            mPanel8keyMargin.setVisibility(View.GONE);
            mSsi8keyLightness.setVisibility(View.VISIBLE);
            mSsi8keyIndicatorLight.setVisibility(View.VISIBLE);
            mSsi8keyMotor.setVisibility(View.VISIBLE);
        } else if (mSettingType == SettingType.SMART_SCREEN.ordinal()) {
            ssiSystemVersion.setVisibility(View.VISIBLE);
            ssiSystemVersion.setItemContent(String.valueOf(deviceModel.getSystemVer()));
            ssiUpdateDevice.setItemTitle(R.string.x0092);
        } else if (mSettingType == SettingType.COLORFUL_LIGHT_STRIP.ordinal()) {
            mSsiSelectLen.setVisibility(View.VISIBLE);
        } else {
            tvDeviceSettingTitle.setVisibility(View.GONE);
        }
        // Both branches hide the share and common-device items. They differ only in the timezone
        // item, which the non-custom branch hides, although the check below may show it again.
        if (AppHelper.isSYKJCustomApp()) {
            ssiCommonDevice.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
        } else {
            ssiDeviceTimezone.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
            ssiCommonDevice.setVisibility(View.GONE);
        }
        //判断是不是网关
        boolean isGateway = AppHelper.checkIsGateway(curDeviceId);
        ssiDeviceBind.setVisibility(isGateway ? View.VISIBLE : View.GONE);
        if (isGateway) {
            // Worked example: three bound devices give "3", then the blank_space string, then the
            // translated device word for 3.
            int count = AppHelper.getGatewayBindDevices(modelId);
            String content = count + App.getApp().getString(R.string.blank_space) +
                    AppHelper.getDeviceTranslate(count);
            ssiDeviceBind.setItemContent(content);
        }
        // For non-Nvc apps this overrides the earlier timezone setting: hidden for BLE devices and
        // smart screens, visible otherwise.
        if (!AppHelper.isNvcApp()) {
            ssiDeviceTimezone.setVisibility((AppHelper.isBleDevice(curDeviceId) || mSettingType == SettingType.SMART_SCREEN.ordinal()) ? View.GONE : View.VISIBLE);
        }
        setAddGroupVisible();
        tvCommonDeviceMargin.setVisibility(View.VISIBLE);
        // A home member keeps the next markers and sees the delete button only for shared devices,
        // with the remove-shared text. Add-group is hidden for members. Anyone else gets no
        // markers, a visible delete button and a recomputed add-group item.
        if (AppHelper.isCurrentHomeMember()) {
            ssiUpdateName.setItemNextGone(false);
            ssiUpdateDevice.setItemNextGone(false);
            ssiRoom.setItemNextGone(false);
            if (deviceModel.isDeviceShared()) {
                tvDeviceDelete.setText(getString(R.string.device_setting_remove_shared));
            } else {
                tvDeviceDelete.setVisibility(View.GONE);
            }
            ssiAddGroup.setVisibility(View.GONE);
        } else {
            ssiUpdateName.setItemNextGone(true);
            ssiUpdateDevice.setItemNextGone(true);
            ssiRoom.setItemNextGone(true);
            tvDeviceDelete.setVisibility(View.VISIBLE);
            setAddGroupVisible();
        }
        // Placed after the membership branch so the Nvc app hides these items whatever that branch
        // decided.
        if (AppHelper.isNvcApp()) {
            LogUtil.i(TAG, "ssi_common_device is gone");
            ssiCommonDevice.setVisibility(View.GONE);
            ssiAddGroup.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
        }
        // The update methods below read currentDeviceState without their own null check, so they
        // must stay inside this guard.
        currentDeviceState = DeviceState.getDeviceState(deviceModel);
        if (currentDeviceState != null) {
            updateMemoryUi();
            updateAntiUi();
            updatePanelMotorUi();
            updateLightLen();
        }
        // Unlike the calls above, this one checks for a null state itself.
        setTimePeriodUI();
    }

    /**
     * Needs a non-null currentDeviceState.
     */
    private void updateLightLen() {
        mSsiSelectLen.setItemContent(currentDeviceState.getStripLenString());
    }

    /**
     * Add-group is hidden when a manifest exists and marks the device as low power or has no group
     * activity class. It is shown when deviceManifest is null. If getDeviceConfig throws, the
     * exception is printed and the visibility stays as it was.
     */
    private void setAddGroupVisible() {
        try {
            ssiAddGroup.setVisibility(null != deviceManifest &&
                    (deviceManifest.getDeviceConfig().isLowPowerDevice || deviceManifest.getDeviceConfig().groupActivityClass == null) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as a field so the success callbacks below can dismiss the dialog they were created
     * from.
     */
    AlertMsgSelectLen2 selectLen2;

    public void onStripViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_select_len:
                // The dialog offers lengths 50 and 100, and both handlers work the same way. A
                // progress indicator stays up until the callback, and the dialog closes only on
                // success, so after an error it stays open for another try.
                selectLen2 = new AlertMsgSelectLen2(SettingActivity.this, (option50View) -> {
                    showProgress(R.string.global_tip_submit_ing);
                    mIControlModel.controlStripLen(50, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            runOnUiThread(() -> {
                                dismissProgress();
                                selectLen2.dismiss();
                                // Records the new length with flag 1, then rebuilds the label from
                                // currentDeviceState.
                                mIControlModel.getCurrentDeviceState().setStripLen(50);
                                mIControlModel.getCurrentDeviceState().setStripLenFlag(1);
                                mSsiSelectLen.setItemContent(currentDeviceState.getStripLenString());
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            runOnUiThread(() -> {
                                dismissProgress();
                                AppHelper.processNetworkError(errorCode, errorMsg);
                            });
                        }
                    });
                }, (option100View) -> {
                    showProgress(R.string.global_tip_submit_ing);
                    mIControlModel.controlStripLen(100, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            runOnUiThread(() -> {
                                dismissProgress();
                                selectLen2.dismiss();
                                mIControlModel.getCurrentDeviceState().setStripLen(100);
                                mIControlModel.getCurrentDeviceState().setStripLenFlag(1);
                                mSsiSelectLen.setItemContent(currentDeviceState.getStripLenString());
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            runOnUiThread(() -> {
                                dismissProgress();
                                AppHelper.processNetworkError(errorCode, errorMsg);
                            });
                        }
                    });
                });
                selectLen2.show();
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_protect_eye:
                startActivity(EyeProtectedActivity.class, curDeviceId);
                break;
            case R.id.ssi_period_time:
                setTimePeriodData();
                break;
        }
    }

    public void onPanel8keyViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_8key_lightness:
                startActivity(PanelLightSelectActivity.class, curDeviceId);
                break;
            case R.id.ssi_8key_indicator_light:
                startActivity(PanelIndicatorLightSettingsActivity.class, curDeviceId);
                break;
            case R.id.ssi_8key_motor:
                // The permission check only applies when deviceModel is known. With a null model
                // the command is still sent.
                if (null != deviceModel && !deviceModel.isAdmin()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                if (currentDeviceState == null) return;
                // Mode 1 sends 0, and any other value sends 1. The mode is captured before the
                // async call, so the success handler stores the inverse of the value at click
                // time.
                int motorMode = currentDeviceState.getMotor_shake_mode();
                IControlModel controlModel = ControlModelCreateFactory.createControlModel(curDeviceId, 2);
                // Nothing is sent, and nothing is shown, when no control model exists for this
                // device.
                if (null != controlModel && controlModel.isModelExist()) {
                    controlModel.setMotorVibrateMode(0, motorMode == 1 ? 0 : 1, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            runOnUiThread(() -> {
                                currentDeviceState.setMotor_shake_mode(motorMode == 1 ? 0 : 1);
                                updatePanelMotorUi();
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            runOnUiThread(() -> ToastUtils.show(R.string.x_panel_motor_set_failure));
                        }
                    });
                }
                break;
        }
    }

    private void setTimePeriodUI() {
        try {
            if (null == currentDeviceState) {
                return;
            }
            // The stored period is divided by 60 for display, which matches the picker's
            // multiply-by-60 on send. For example, 1800 shows as "30" followed by the minute
            // suffix.
            mSsiPeriodTime.setItemContent(currentDeviceState.getTiming_period() / 60 + getString(R.string.common_timer_page_minute));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String[] periodData;

    private void initPeriodData() {
        List<String> settings = new ArrayList<>();
        // Keeps the multiples of 5 from 1 to 60, giving 12 entries from 5 to 60, each followed by
        // the minute suffix.
        for (int i = 1; i < 61; i++) {
            if (i % 5 == 0) {
                settings.add(i + getString(R.string.common_timer_page_minute));
            }
        }
        periodData = new String[settings.size()];
        for (int i = 0; i < settings.size(); i++) {
            periodData[i] = settings.get(i);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The period picker needs periodData, so it is built here during variable setup.
        initPeriodData();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // This checks mSettingType when initListener runs. The listener is installed only if
        // initDeviceInfo has already set the swan lamp type.
        if (isSwanLamp()) {
            mSsiMemory.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkIsOffline()) return;
                    if (currentDeviceState == null) return;
                    try {
                        // Status1 equal to 1 means on. The command asks for the opposite state.
                        int status1 = currentDeviceState.getStatus1();
                        boolean selected = status1 == 1;
                        DeviceHelper.getInstance().controlOnoff1(curDeviceId, !selected, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Updates the icon, the local state and the object
                                        // DeviceState.getDeviceState returns for this model, so
                                        // later lookups through that call see the new status. On
                                        // error nothing changes.
                                        mSsiMemory.setToggleIcon(!selected);
                                        currentDeviceState.setStatus1(!selected ? 1 : 0);
                                        DeviceState.getDeviceState(deviceModel).setStatus1(!selected ? 1 : 0);
                                    }
                                });
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        mTvDebugPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter moves only in the custom app variant. Other variants ignore the tap.
                if (AppHelper.isSYKJCustomApp()) {
                    index++;
                }
            }
        });

        // As with the swan lamp listener, this depends on the type already being WIFI_CURTAIN when
        // initListener runs.
        if (isWifiCurtain()) {
            mSsiMotorReversal.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIsOffline()) return;
                    // Home members may not change this setting and only get the no-permission
                    // toast.
                    if (AppHelper.isCurrentHomeMember()) {
                        ToastUtils.show(R.string.global_tip_no_auth);
                        return;
                    }

                    if (currentDeviceState == null) {
                        LogUtil.d(TAG, "onClick() called with: v = [" + v + "] mState == nul");
                        return;
                    }
                    try {
                        // Flips status1 locally before the command goes out, then sends the new
                        // value. This call takes no callback, and the toggle icon is redrawn only
                        // through updateAntiUi.
                        currentDeviceState.setStatus1(currentDeviceState.getStatus1() == 1 ? 0 : 1);
                        DeviceHelper.getInstance().controlOnoff1(curDeviceId, currentDeviceState.getStatus1() == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void setTimePeriodData() {
        if (checkIsOffline()) return;
        if (null == currentDeviceState) {
            return;
        }
        // Built in the same minutes-plus-suffix form as the periodData entries, so the dialog gets
        // its current value in matching text.
        String now = currentDeviceState.getTiming_period() / 60 + getString(R.string.common_timer_page_minute);
        AlertNumPickDialog dialog = new AlertNumPickDialog(this, periodData, now, getString(R.string.common_setting_page_timer_rest)
                , new AlertNumPickDialog.NumDialogListener() {
            @Override
            public void getNum(String num) {
                try {
                    LogUtil.d(TAG, "AlertNumPickDialog getNum() called with: num = [" + num + "]");
                    // Strips the suffix, parses the rest and sends it in seconds. For example,
                    // "15" plus the suffix sends 900. A parse failure is caught and printed, and
                    // nothing is sent.
                    String replace = num.replace(getString(R.string.common_timer_page_minute), "");
                    DeviceHelper.getInstance().control(curDeviceId, "set_timing_period", Integer.parseInt(replace) * 60,
                            new ResultCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Shows the picked label only after the device accepts
                                            // it. Errors are ignored and the old label stays.
                                            mSsiPeriodTime.setItemContent(num);
                                        }
                                    });
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * These notifications are not handled here. State refreshes go through onChangeDeviceState.
     */
    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceState() {
    }

    @Override
    protected void onChangeDeviceState() {
        // NORMAL screens skip the refresh. The calls below include two that dereference
        // currentDeviceState without a null check.
        if (mSettingType != SettingType.NORMAL.ordinal()) {
            setTimePeriodUI();
            updateMemoryUi();
            updateAntiUi();
            updatePanelMotorUi();
        }
    }

    private void updateMemoryUi() {
        // Only the swan lamp uses the memory toggle. Any exception while reading state is printed
        // and the icon stays as it was.
        if (isSwanLamp()) {
            try {
                mSsiMemory.setToggleIcon(currentDeviceState.getStatus1() == 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置当前防盗保护按钮状态
     */
    private void updateAntiUi() {
        // Status1 drives this toggle only for the Wi-Fi curtain. The same field backs the swan
        // lamp memory toggle.
        if (isWifiCurtain()) {
            mSsiMotorReversal.setToggleIcon(currentDeviceState.getStatus1() == 1);
        }
    }

    private void updatePanelMotorUi() {
        // Runs for every setting type and needs a non-null currentDeviceState.
        mSsi8keyMotor.setToggleIcon(currentDeviceState.getMotor_shake_mode() == 1);
    }

    private boolean isSwanLamp() {
        return mSettingType == SettingType.SWAN_LAMP.ordinal();
    }

    private boolean isWifiCurtain() {
        return mSettingType == SettingType.WIFI_CURTAIN.ordinal();
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        LogUtil.d(TAG, "onAuthChanged() called with: admin = [" + isAdmin + "]");
        // Rebuilds the whole screen so the membership-dependent items match the new permission.
        initDeviceInfo();
    }
}

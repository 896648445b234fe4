/*
 * Shows four backlight rows at 25, 50, 75 and 100 percent and marks the one closest to the
 * device's stored lightness. A click on a row, routed here by the binding class, checks admin
 * rights and online state and then sends that row's percent with controlPanelLightness. The reply
 * and device state reports both lead to updateSelect. updateSelect re-reads lightness from
 * mIControlModel's current device state, so the mark follows the device rather than the click.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 面板背光亮度: the 8-key panel's backlight brightness, picked from four levels and sent through
 * the control model (controlPanelLightness; the device keeps it as "lightness", 0-100).
 */
public class PanelLightSelectActivity extends BaseControlActivity {

    /**
     * Brightness of each row, in percent.
     */
    private static final int[] LEVELS = {25, 50, 75, 100};

    DeviceSettingItem mSsiLevel1;
    DeviceSettingItem mSsiLevel2;
    DeviceSettingItem mSsiLevel3;
    DeviceSettingItem mSsiLevel4;

    /**
     * Rows in level order, so mItems[i] goes with LEVELS[i]; the array is built in initView after
     * binding.
     */
    private DeviceSettingItem[] mItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panel_light_select);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.panel_light_page_title));
        setRightMenuGone();
        initBlackStatusBar();
        mItems = new DeviceSettingItem[]{mSsiLevel1, mSsiLevel2, mSsiLevel3, mSsiLevel4};
        for (int i = 0; i < mItems.length; i++) {
            // Row titles come from LEVELS; for example, the third row reads 75%.
            mItems[i].setItemTitle(LEVELS[i] + "%");
        }
    }

    @Override
    protected void initListener() {
    }

    private void updateSelect() {
        int lightness = mIControlModel.getCurrentDeviceState().getLightness();
        // The level closest to the device's value is marked.
        int selected = 0;
        // Starts at index 0 and moves to a later level only when it is strictly closer. For
        // lightness 60 the distances are 35, 10, 15 and 40, so 50 is marked; a lightness of 0
        // marks 25.
        for (int i = 1; i < LEVELS.length; i++) {
            if (Math.abs(LEVELS[i] - lightness) < Math.abs(LEVELS[selected] - lightness)) {
                selected = i;
            }
        }
        for (int i = 0; i < mItems.length; i++) {
            mItems[i].setItemSelect(i == selected);
        }
    }

    public void onViewClicked(View view) {
        // Drops a click that ButtonFastUtil reports as a fast repeat on the same view id.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        for (int i = 0; i < mItems.length; i++) {
            // Matched by identity against the bound rows; a view that is none of them does
            // nothing.
            if (mItems[i] == view) {
                setLevel(LEVELS[i]);
                return;
            }
        }
    }

    private void setLevel(int lightness) {
        if (!mIControlModel.isAdmin()) {
            ToastUtils.show(R.string.global_tip_no_auth);
            return;
        }
        if (!mIControlModel.isOnline()) {
            ToastUtils.show(R.string.device_status_offline);
            return;
        }
        showProgress(R.string.global_tip_submit_ing);
        mIControlModel.controlPanelLightness(lightness, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        updateSelect();
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                        updateSelect();
                    }
                });
            }
        });
        // Runs right after the request goes out, before any reply, so the mark still shows the
        // stored level; both callbacks redraw again later.
        updateSelect();
    }

    @Override
    protected void notifyDeviceState() {
        try {
            // The report is folded into the current state before the row is re-marked; exceptions
            // are only printed.
            mIControlModel.processDeviceStateInform();
            updateSelect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        updateSelect();
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }
}

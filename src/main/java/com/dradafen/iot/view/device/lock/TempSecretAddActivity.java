/*
 * Screen for adding a door lock temporary secret: it inflates its layout, binds views, shows the
 * settings title and a dark status bar. Every device callback it overrides from the base control
 * activity is empty, as is the device setup run on each resume, so apart from layout setup its
 * only logic is the offline check.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

public class TempSecretAddActivity extends BaseControlActivity{

    protected DeviceState currentDeviceState;

    protected BaseDeviceManifest deviceManifest;

    protected Handler settingHandler = new Handler(Looper.getMainLooper());

    protected String deviceName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock_temp_secret_add);
        // Binding must follow setContentView, since the views it looks up only exist after the
        // layout is inflated.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceInfo() {
    }

    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceState() {

    }

    /**
     * Looks up the device for the control model's id in the SDK cache and returns true when it is
     * absent (no message) or when AppHelper reports it offline (offline toast shown); it returns
     * false only for a cached device that is online.
     */
    protected boolean checkIsOffline() {
        DeviceModel currentDeviceEntity = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (currentDeviceEntity == null) {
            return true;
        } else {
            if (!AppHelper.isDeviceOnLine(currentDeviceEntity)) {
                ToastUtils.show(getString(R.string.device_page_offline));
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacks(null);
    }
}

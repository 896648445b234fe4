/*
 * Builds a door lock screen from the activity_door_lock_log_list layout. initView inflates and
 * binds the layout, then sets the common_title_setting title and a black status bar. Each onResume
 * calls initDeviceInfo and prints any exception instead of propagating it. checkIsOffline tests
 * the current control model's device against the SDK device cache and AppHelper's online check.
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

public class DoorLockLogListActivity extends BaseControlActivity {

    protected DeviceState currentDeviceState;
    protected String deviceName;
    protected Handler settingHandler = new Handler(Looper.getMainLooper());
    protected BaseDeviceManifest deviceManifest;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock_log_list);
        // Must come after setContentView so that ButterKnife finds the views in this layout.
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();


    }

    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wrapped so that an exception while loading device info is printed and does not abort the
        // resume.
        try {
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }


    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    /**
     * Checks the device in two steps. A device absent from the cache returns true without a toast.
     * A cached device that AppHelper reports offline returns true after showing
     * device_page_offline. Anything else returns false.
     */
    protected boolean checkIsOffline() {
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(
                mIControlModel.getControlModelId());
        if (device == null) {
            return true;
        }
        boolean isDeviceOnline = AppHelper.isDeviceOnLine(device);
        if (!isDeviceOnline) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return  true;
        }
        return  false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacks(null);

    }
    private void initDeviceInfo(){

    }
}

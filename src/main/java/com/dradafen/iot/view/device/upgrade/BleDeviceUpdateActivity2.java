/*
 * Shows a firmware-upgrade screen for one Bluetooth device, identified by the start type, with
 * separate BLE and MCU sections driven by IUpgrade and McuUpgrade helpers that share this
 * activity's Handler and layouts. Once the device is found in the SDK cache, set-up picks a
 * gateway or direct BLE upgrader, fetches upgrade info from the SDK and hands entry 0 to the BLE
 * helper and entry 1 to the MCU helper. EventBus events for the same device update the BLE status.
 * Back navigation asks for confirmation while either helper reports work in progress, and
 * onDestroy stops unfinished OTA work and restores the mesh.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleDeviceUpdateActivity2 extends BaseActionActivity {
    LinearLayout mLlWifi;
    LinearLayout mLlBle;
    LinearLayout mLlMcu;

    boolean isGatewayOTA;// 是否为网关管理子设备升级
    DeviceModel curDevice;
    int curDeviceId;
    Handler mHandler;
    BaseDeviceManifest baseDeviceManifest;
    IUpgrade bleUpgrade;
    McuUpgrade mcuUpgrade;
    /**
     * Set from the product manifest; it stays false when no manifest is found, which hides the MCU
     * section.
     */
    boolean isHaveMcu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update2);
        // Fills mLlWifi, mLlBle and mLlMcu through the generated binding; they stay null until
        // this runs, and initVariables uses all three.
        ButterKnife.bind(this);
        setTitleBar2(getString(R.string.device_setting_update));
        initBlackStatusBar();
        // Required for onEventMainThread to receive EventWifiDeviceUpdate.
        registerEventBus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device is resolved before super.onCreate so that set-up triggered from the base
        // class already sees curDevice; a null result means the id is not in the cache.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        super.onCreate(savedInstanceState);
        // If the device is not in the cache the activity finishes; initVariables has already run by
        // this point and skipped its set-up.
        if (this.curDevice == null) {
            finish();
        }
    }

    @Override
    protected void initVariables() {
        this.curDeviceId = getStartType();
        // Created before the null check so that onDestroy, which clears it before testing
        // curDevice, still has a handler when the device is missing.
        this.mHandler = new Handler();
        if (curDevice == null) {
            return;
        }
        // A non-zero main device id marks a sub-device behind a gateway; this selects
        // GatewayBleUpgrade below and makes onDestroy switch the mesh back.
        isGatewayOTA = curDevice.getMainDeviceId() != 0;
        baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
        if (baseDeviceManifest != null) {
            isHaveMcu = baseDeviceManifest.getDeviceConfig().isHaveMcu;
        }
        // The Wi-Fi section is never shown on this screen, even though both helpers get a
        // WifiUpgrade.
        mLlWifi.setVisibility(View.GONE);
        if (isGatewayOTA){
            bleUpgrade = new GatewayBleUpgrade();
        }else {
            bleUpgrade = new BleUpgrade();
        }
        // Both helpers receive the same Handler, so the single removeCallbacksAndMessages call in
        // onDestroy clears their pending work.
        bleUpgrade.init(mLlBle, curDevice, baseDeviceManifest, mHandler);
        bleUpgrade.setActivity(this);
        bleUpgrade.setWifiUpgrade(new WifiUpgrade());
        mcuUpgrade = new McuUpgrade();
        mcuUpgrade.init(mLlMcu, curDevice, baseDeviceManifest, mHandler);
        mLlMcu.setVisibility(isHaveMcu ? View.VISIBLE : View.GONE);
        mcuUpgrade.setWifiUpgrade(new WifiUpgrade());
        // The title-bar back button may be absent from the layout, so the listener is attached
        // only when the lookup finds it.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(onClickListener -> {
                // OTA正在升级，并且没有完成
                LogUtil.d(TAG, "onClick() called with: isRunning = [" + bleUpgrade.getIsRunning() + "]");
                onBackButtonClicked();
            });
        }
        initDeviceUpdateInfo();
    }

    private void onBackButtonClicked() {
        // Any one of the four flags counts as an upgrade in progress; the dialog finishes the
        // activity only from its click listener, otherwise the screen closes at once.
        if (bleUpgrade.getIsRunning().get() || bleUpgrade.getIsUpdateOta().get() || mcuUpgrade.getIsRunning().get() || mcuUpgrade.getIsUpdateOta().get()) {
            AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(BleDeviceUpdateActivity2.this, getString(R.string.x0027), new View.OnClickListener() {
                public void onClick(View view) {
                    finish();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // OTA正在升级，并且没有完成
        if (bleUpgrade.getIsRunning().get() || bleUpgrade.getIsUpdateOta().get() || mcuUpgrade.getIsRunning().get() || mcuUpgrade.getIsUpdateOta().get()) {
            AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(BleDeviceUpdateActivity2.this, this.getString(R.string.x0027),
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            finish();
                        }
                    });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * 设备是否固件升级
     */
    private void initDeviceUpdateInfo() {
        // The loading indicator is dismissed in both the success and the error callback.
        this.showProgress(R.string.loading);
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(curDeviceId, new ResultCallBack<List<UpdateInfoBean>>() {
            @Override
            public void onSuccess(List<UpdateInfoBean> updateInfoBeans) {
                dismissProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is expected to hold the BLE module info at index 0 and the MCU
                        // info at index 1.
                        bleUpgrade.setupWithUpgradeInfo(updateInfoBeans.get(0));
                        mcuUpgrade.setupWithUpgradeInfo(updateInfoBeans.get(1));
                        // When there is no newer MCU firmware, the MCU section's margins are set
                        // to zero on all sides.
                        if (!mcuUpgrade.isExistNewVersion()){
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlMcu.getLayoutParams();
                            layoutParams.setMargins(0,0,0,0);
                            mLlMcu.setLayoutParams(layoutParams);
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                dismissProgress();
                // Errors go to AppHelper, and neither helper receives upgrade info.
                AppHelper.processNetworkError(errorMsg, errorCode);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWifiDeviceUpdate event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // The event message carries the device id as a decimal string, so "42" becomes 42; a
        // non-numeric message throws NumberFormatException here.
        int deviceId = Integer.parseInt(event.getMsg());
        if (this.curDeviceId != deviceId) {
            return;
        }
        switch (event.getWhat()) {
            // Codes 80007 and 80008 both cancel the check task and set the BLE status to 1 or 0
            // with true; only 80007 also shows a toast.
            case 80007:
                ToastUtils.show(getString(R.string.x0160));
                bleUpgrade.setUpgradeStatus(1, true);
                bleUpgrade.cancelCheckTask();
                break;
            case 80008:
                bleUpgrade.setUpgradeStatus(0, true);
                bleUpgrade.cancelCheckTask();
                break;
            case 80009:
                // For 80009, only sub type 4 acts, setting status 2 with false and hiding the BLE
                // progress bar; other sub types are dropped.
                if (event.getSubType() == 4) {
                    bleUpgrade.setUpgradeStatus(2, false);
                    runOnUiThread(() -> findViewById(R.id.pb_ble_update_progress).setVisibility(View.GONE));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Nothing is registered here; the back-button listener is attached in initVariables.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "ble onDestroy");
        // Runs before the null check because the handler exists even when curDevice is missing; it
        // drops callbacks still queued by either helper.
        mHandler.removeCallbacksAndMessages(null);
        if (curDevice == null) {
            return;
        }
        // A BLE OTA that started but did not report success causes the mesh connection to be
        // closed and auto-connect to be turned off.
        if (this.bleUpgrade.getIsUpdateOta().get()
                && !this.bleUpgrade.getIsUpgradeSuccess().get()) {
            SYSdk.getSigMeshInstance().close();
            SYSdk.getSigMeshInstance().autoConnect(false);
        }
        // An MCU OTA that is still running or updating is stopped through the SDK.
        if (this.mcuUpgrade.getIsUpdateOta().get() || this.mcuUpgrade.getIsRunning().get()){
            SYSdk.getDeviceInstance().stopBleMcuOTA();
        }
        if (isGatewayOTA) {
            // For a gateway sub-device, the stored mesh is fetched and switched back to; a failure
            // is ignored.
            SYSdk.getSigMeshInstance().getMesh(new ResultCallBack<MeshStorage>() {
                @Override
                public void onSuccess(MeshStorage meshBean) {
                    SYSdk.getSigMeshInstance().switchMesh(meshBean);
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        }
    }
}

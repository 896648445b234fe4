/*
 * Shows separate firmware sections for the Wi-Fi, MCU and Bluetooth parts of one device, each
 * driven by its own helper object. onCreate reads the device from the SDK cache. initVariables
 * builds the three helpers on the same manifest and Handler and cross-links them. It shows the MCU
 * section only when the manifest reports MCU firmware, and the Bluetooth section only for
 * gateways. Upgrade info from the SDK is dispatched to the helpers by update type. EventBus events
 * for this device set a helper's status and, on success or failure, cancel that helper's check
 * task.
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
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceUpdateActivity2 extends BaseActionActivity {

    public static final String TRUE = "true";
    public static final String FALSE = "false";
    /**
     * Update type codes found in UpdateInfoBean; type 3, for Bluetooth, is handled as a literal
     * below.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MCU = 2;
    LinearLayout mLlWifi;
    LinearLayout mLlBle;
    LinearLayout mLlMcu;

    int curDeviceId;
    BleUpgrade bleUpgrade;
    WifiUpgrade wifiUpgrade;
    McuUpgrade mcuUpgrade;
    Handler mHandler;
    boolean isHaveMcu; //是否有mcu固件
    boolean isGateWay; //是不是网关

    DeviceModel curDevice;
    BaseDeviceManifest baseDeviceManifest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any hook the base class runs from there already sees
        // the id and device. A device missing from the cache leaves curDevice null.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        super.onCreate(savedInstanceState);
        // Runs after the init hooks, which skip their set-up when the device is missing.
        if (curDevice == null) {
            finish();
            return;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update2);
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.device_setting_update));
        initBlackStatusBar();
        registerEventBus();

    }

    @Override
    protected void initVariables() {
        // Created before the null check, so onDestroy has a Handler to clear even when no device
        // was found.
        mHandler = new Handler();
        if (curDevice == null) {
            return;
        }
        baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
        if (baseDeviceManifest != null) {
            // Without a manifest, isHaveMcu stays false and the MCU section is hidden; the
            // manifest is still passed to each helper, possibly as null.
            isHaveMcu = baseDeviceManifest.getDeviceConfig().isHaveMcu;
        }
        wifiUpgrade = new WifiUpgrade();
        wifiUpgrade.init(mLlWifi, curDevice, baseDeviceManifest, mHandler);

        mcuUpgrade = new McuUpgrade();
        mcuUpgrade.init(mLlMcu, curDevice, baseDeviceManifest, mHandler);

        bleUpgrade = new BleUpgrade();
        bleUpgrade.init(mLlBle, curDevice, baseDeviceManifest, mHandler);
        bleUpgrade.setActivity(this);

        // Wi-Fi holds references to both other helpers, while MCU and Bluetooth each hold only the
        // Wi-Fi helper.
        wifiUpgrade.setMcuUpgrade(mcuUpgrade);
        wifiUpgrade.setBleUpgrade(bleUpgrade);

        mcuUpgrade.setWifiUpgrade(wifiUpgrade);
        bleUpgrade.setWifiUpgrade(wifiUpgrade);

        isGateWay = AppHelper.checkIsGateway(curDeviceId);

        mLlMcu.setVisibility(isHaveMcu ? View.VISIBLE : View.GONE);
        mLlBle.setVisibility(isGateWay ? View.VISIBLE : View.GONE);

        // This loader is dismissed by the callback of initDeviceUpdateInfo on both success and
        // error.
        showProgress(R.string.loading);
        initDeviceUpdateInfo();
    }

    private void initDeviceUpdateInfo() {

        //获取固件更新信息
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(curDeviceId, new ResultCallBack<List<UpdateInfoBean>>() {
            @Override
            public void onSuccess(final List<UpdateInfoBean> updateInfoBeans) {
                dismissProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Entries of any other type are skipped, and an empty list changes no
                        // section.
                        for (UpdateInfoBean infoBean : updateInfoBeans) {
                            if (infoBean.getUpdateType() == TYPE_WIFI) {
                                wifiUpgrade.setupWithUpgradeInfo(infoBean);
                            } else if (infoBean.getUpdateType() == TYPE_MCU) {
                                mcuUpgrade.setupWithUpgradeInfo(infoBean);
                            } else if (infoBean.getUpdateType() == 3) {
                                //3表示蓝牙
                                bleUpgrade.setupWithUpgradeInfo(infoBean);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMessage);

            }
        });
    }

    /**
     * 设备升级状态
     *
     * @param event 升级事件，msg 为设备id，subType 为固件类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWifiDeviceUpdate event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // msg carries the device id as text; events for other devices are ignored.
        int deviceId = Integer.parseInt(event.getMsg());
        if (curDeviceId != deviceId) {
            return;
        }
        // Odd codes 80001/3/5 are successes for Wi-Fi, MCU and Bluetooth (StateHelper.onDeviceUpdateSuccess);
        // even codes 80002/4/6 are failures; 80009 is progress with subType naming the part.
        switch (event.getWhat()) {
            case 80001:
                ToastUtils.show(getString(R.string.x0008));
                // Status 1 is passed on success, 0 on failure and 2 on progress. Success and
                // failure also cancel that helper's check task; progress does not.
                wifiUpgrade.setUpgradeStatus(1, true);
                wifiUpgrade.cancelCheckTask();
                break;
            case 80003:
                ToastUtils.show(getString(R.string.x0009));
                mcuUpgrade.setUpgradeStatus(1, true);
                mcuUpgrade.cancelCheckTask();
                break;
            case 80005:
                ToastUtils.show(getString(R.string.x0160));
                bleUpgrade.setUpgradeStatus(1, true);
                bleUpgrade.cancelCheckTask();
                break;
            case 80002:
                wifiUpgrade.setUpgradeStatus(0, true);
                wifiUpgrade.cancelCheckTask();
                // After a failed Wi-Fi upgrade the info is fetched again, so the sections show
                // what the cloud still offers.
                getUpdateInfoReinitLayout();
                break;
            case 80004:
                mcuUpgrade.setUpgradeStatus(0, true);
                mcuUpgrade.cancelCheckTask();
                break;
            case 80006:
                bleUpgrade.setUpgradeStatus(0, true);
                bleUpgrade.cancelCheckTask();
                break;
            case 80009:
                //升级进度变化
                int type = event.getSubType();
                // subType values 1, 2 and 3 select the same sections as TYPE_WIFI, TYPE_MCU and
                // the Bluetooth type.
                if (type == 1) {
                    wifiUpgrade.setUpgradeStatus(2, true);
                }
                if (type == 2) {
                    mcuUpgrade.setUpgradeStatus(2, true);
                }
                if (type == 3) {
                    bleUpgrade.setUpgradeStatus(2, true);
                }
                break;

        }

    }

    /**
     * Reloads info after a Wi-Fi failure. Bluetooth entries are skipped here, and an error leaves
     * every section as it was.
     */
    private void getUpdateInfoReinitLayout() {
        //获取固件更新信息
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(curDeviceId, new ResultCallBack<List<UpdateInfoBean>>() {
            @Override
            public void onSuccess(final List<UpdateInfoBean> updateInfoBeans) {
                // Entries are routed by update type; MCU info is applied only for non-gateways.
                for (UpdateInfoBean infoBean : updateInfoBeans) {
                    if (infoBean.getUpdateType() == TYPE_WIFI) {
                        wifiUpgrade.reInitUpgradeInfo(infoBean);
                    } else if (!isGateWay && infoBean.getUpdateType() == TYPE_MCU) {
                        mcuUpgrade.reInitUpgradeInfo(infoBean);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message still queued on the Handler shared with
        // the three helpers.
        mHandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Declares the contract for a device upgrade component, with integer status codes, setup from a
 * view, device model, manifest and handler, status and progress setters, upgrade-info intake and a
 * start and cancel pair for a timeout check.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备升级
 */
public interface IUpgrade {

    /**
     * The five status codes are distinct ints, with NORMAL at -1 kept apart from the codes 0 to 3.
     */
    int UPGRADE_STATE_NORMAL    = -1;//正常
    /**
     * 升级失败
     */
    int UPGRADE_STATE_FAIL    = 0;
    /**
     * 升级成功
     */
    int UPGRADE_STATE_SUCCESS = 1;
    /**
     * 升级中
     */
    int UPGRADE_STATE_ING     = 2;

    /**
     * 超时
     */
    int UPGRADE_STATE_TIMEOUT = 3;


    void startUpgrade();

    /**
     * 初始化升级相关信息
     *
     * @param view upgradeMcu
     * @param deviceModel 设备
     * @param manifest config
     * @param handler
     */
    void init(View view, DeviceModel deviceModel, BaseDeviceManifest manifest, Handler handler);

    void showUpgradeTipDialog();

    boolean isExistNewVersion();

    /**
     * Returning AtomicBoolean lets callers read or flip these flags with atomic operations such as
     * compareAndSet across threads.
     */
    AtomicBoolean getIsUpdateOta();

    AtomicBoolean getIsRunning();

    AtomicBoolean getIsUpgradeSuccess();

    void startTimeoutCheckTask();

    void cancelCheckTask();

    void setActivity(Activity activity);

    int getUpgradeStatus();

    void setUpgradeStatus(int upgradeStatus,boolean isFromCurrentUser);

    void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean);

    void setWifiUpgrade(WifiUpgrade mWifiUpgrade);


    void setUpdateViewVisible(boolean isWifiOnLineState);

    void setUpgradeProgress(int bleUpgradeProgress);
}

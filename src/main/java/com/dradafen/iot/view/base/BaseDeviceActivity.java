/*
 * Base Android activity for device control pages: it loads the cached device for the id from
 * getStartType, finishes if none is cached, and keeps an offline dialog in step with the device's
 * isOnline flag. State messages (102) and name messages (22004) for this device re-read curDevice
 * from the cache and call the matching abstract hook; the state path also repeats the online
 * check. Every other message is ignored.
 */
package com.dradafen.iot.view.base;

import android.os.Bundle;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备控制基类
 */
public abstract class  BaseDeviceActivity extends BaseActionActivity {
    public DeviceModel curDevice;
    public int curDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // The device is loaded before super.onCreate, so anything that call reaches through
        // overridden methods already sees it.
        super.onCreate(savedInstanceState);
        if(curDevice == null){
            LogUtil.e(TAG, "当前内存不存在该设备,结束页面");
            finish();
            return;
        }

        try {
            initDeviceOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceOnline() {
        // A null curDevice counts as online: the dialog is hidden and notifyDeviceOnline is
        // called.
        if (curDevice != null && !curDevice.isOnline()) {
            showDeviceOfflineDialog();
            notifyDeviceOffline();
        } else {
            hideDeviceOfflineDialog();
            notifyDeviceOnline();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if(event == null){
            return;
        }
        switch (event.what) {
            // 设备状态上报
            case 102:
                // Only messages for this page's device are handled; ids of other devices are
                // ignored.
                int deviceId = (int) event.object;
                if (curDeviceId == deviceId) {
                    curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    notifyDeviceState();
                    initDeviceOnline();
                }
                break;
            //设备名更新
            case 22004:
                deviceId = (int) event.object;
                if (curDeviceId == deviceId) {
                    curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    notifyDeviceInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设备离线弹窗
     */
    AlertDialog alertDialog = null;

    /**
     * The dialog is built once and shown again on later calls while the device stays offline and
     * the page is not closing.
     */
    private void showDeviceOfflineDialog() {
        if (isFinishing() || isDestroyed()) {
            LogUtil.v(TAG, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }
        if (curDevice != null && !curDevice.isOnline()) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog(this);
                alertDialog.show();
            } else if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    private void hideDeviceOfflineDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    /**
     * 通知设备 离线
     */
    protected abstract void notifyDeviceOffline();

    /**
     * 通知设备 在线
     */
    protected abstract void notifyDeviceOnline();

    /**
     * 通知设备 信息
     */
    protected abstract void notifyDeviceInfo();

    /**
     * 通知设备状态
     */
    protected abstract void notifyDeviceState();
}

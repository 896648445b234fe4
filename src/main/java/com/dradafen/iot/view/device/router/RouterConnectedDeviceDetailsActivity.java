/*
 * Shows one router client, chosen by MAC, and offers its speed limit, its time limits and blocking
 * or removal. refreshData calls RouterCmd.getDeviceList for the router, parses the JSON reply with
 * Gson and takes the entry whose MAC matches. On the UI thread it then stores that entry in
 * deviceBean and fills the rows through updateView, or shows a toast and closes the page when
 * there is no match. The data reloads after a successful login and whenever the base activity
 * reports a change to connected-device info. Blocking and removal share closeOnSuccess, which asks
 * for a list refresh and closes the page.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.helper.router.RouterDeviceSetting;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.iot.view.device.router.bean.ConnectDevices;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.CountDownModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 接入设备详情: one device connected to the router (extra "DevMAC"): its address, band and speed;
 * its speed limit (RouterSpeedLimitActivity) and internet time limits
 * (RouterDeviceTimeLimitListActivity); blocking it, or removing it when it is offline.
 */
public class RouterConnectedDeviceDetailsActivity extends BaseRouterActivity {

    /**
     * Filled by the ViewBinding during ButterKnife.bind in initView.
     */
    TextView mTvName;
    DeviceSettingItem mSsiIp;
    DeviceSettingItem mSsiMac;
    DeviceSettingItem mSsiAccess;
    DeviceSettingItem mSsiSpeed;
    DeviceSettingItem mSsiSpeedLimit;
    DeviceSettingItem mSsiTimeLimit;
    TextView mTvBlock;

    /**
     * Taken from the "DevMAC" extra; used both as the query filter and as the match key.
     */
    private String mac;
    /**
     * Null until the first successful load; onViewClicked ignores taps until then.
     */
    private ConnectDeviceBean deviceBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_connected_device_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.router_device_page_title));
        setRightMenuGone();
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        // super.initVariables runs before refreshData, which reads mIControlModel.
        super.initVariables();
        mac = getIntent().getStringExtra("DevMAC");
        refreshData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    void onLoginSuccess() {
        refreshData();
    }

    @Override
    protected void onConnectDeviceInfoChanged(int what) {
        // A speed limit or time limit of this device changed.
        refreshData();
    }

    private void refreshData() {
        // The 0 and the MAC are passed through to the router query as they stand.
        RouterCmd.getDeviceList(mIControlModel.getControlModelId(), 0, mac, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                // A reply that cannot be parsed is only logged: no toast appears and the page
                // keeps its previous content.
                try {
                    ConnectDevices devices = new Gson().fromJson(content, ConnectDevices.class);
                    ConnectDeviceBean found = null;
                    if (devices != null && devices.getDevList() != null) {
                        for (ConnectDeviceBean bean : devices.getDevList()) {
                            // The match ignores case, so "AA:BB" finds an entry "aa:bb"; entries
                            // without a MAC are skipped.
                            if (bean.getDevMac() != null && bean.getDevMac().equalsIgnoreCase(mac)) {
                                found = bean;
                                break;
                            }
                        }
                    }
                    final ConnectDeviceBean result = found;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No match, which includes a null or empty device list, closes the
                            // page after the toast.
                            if (result == null) {
                                ToastUtils.show(R.string.x0129);
                                finish();
                                return;
                            }
                            deviceBean = result;
                            updateView();
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(TAG, "getDeviceList answer cannot be read: " + e);
                }
            }

            @Override
            public void onError(final String errorCode, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
    }

    private void updateView() {
        mTvName.setText(deviceBean.getDevName());
        mSsiIp.setItemContent(deviceBean.getIp());
        mSsiMac.setItemContent(deviceBean.getDevMac());
        // Access type 1 is the 5 GHz band, any other value 2.4 GHz, as in the device list.
        mSsiAccess.setItemContent(deviceBean.getAccessType() == 1 ? "5GHz" : "2.4GHz");
        // Shown only while the device is online: usrate 12 and dsrate 340 give "↑12kbps
        // ↓340kbps". An offline device shows an empty row.
        mSsiSpeed.setItemContent(deviceBean.getOnline() == 1
                ? "↑" + deviceBean.getUsrate() + "kbps  ↓" + deviceBean.getDsrate() + "kbps" : "");
        mSsiSpeedLimit.setItemContent(getString(deviceBean.getRateLimitEnable() == 1 ? R.string.x0112 : R.string.x0170));
        // An offline device can only be removed from the list.
        mTvBlock.setText(deviceBean.getOnline() == 1 ? R.string.router_device_page_block : R.string.router_device_page_remove);
    }

    public void onViewClicked(View view) {
        // Taps do nothing until a device has loaded, and repeated fast taps on the same view are
        // dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId()) || deviceBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_speed_limit: {
                Intent intent = new Intent(mContext, RouterSpeedLimitActivity.class);
                intent.putExtra(INTENT_CODE, mIControlModel.getControlModelId());
                // The speed limit page gets the router id, control type 2 and the whole bean; the
                // time limit list gets the router id, 2 and only the MAC.
                intent.putExtra(CONTROL_TYPE, 2);
                intent.putExtra("ConnectDeviceBean", deviceBean);
                startActivity(intent);
                break;
            }
            case R.id.ssi_time_limit:
                startActivity(RouterDeviceTimeLimitListActivity.class, mIControlModel.getControlModelId(), 2, deviceBean.getDevMac());
                break;
            case R.id.tv_block:
                // An online device is blocked only after the user confirms; an offline one is
                // removed at once, with no dialog.
                if (deviceBean.getOnline() == 1) {
                    new AlertMsgDialog(mContext, R.string.router_device_page_block_tip, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            block();
                        }
                    }).show();
                } else {
                    removeOffline();
                }
                break;
        }
    }

    /**
     * One callback shared by block and removeOffline. On success the page closes; on error it
     * stays open and only the error is handled.
     */
    private ResultCallBack closeOnSuccess() {
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The connected-device list reloads.
                        EventBus.getDefault().post(new EventRouter(EventRouter.STATE_NEED_REFRESH_LIST));
                        finish();
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        };
    }

    private void block() {
        // The setting carries only the MAC and the blacklist flag.
        RouterDeviceSetting setting = new RouterDeviceSetting();
        setting.setDeviceMac(deviceBean.getDevMac());
        setting.setDeviceBlacklist(true);
        showProgress(R.string.global_tip_submit_ing);
        RouterCmd.setDeviceSetting(mIControlModel.getControlModelId(), setting, closeOnSuccess());
    }

    private void removeOffline() {
        showProgress(R.string.global_tip_delete_ing);
        // The offline device is removed from the router by its MAC.
        RouterCmd.deleteOfflineDevice(mIControlModel.getControlModelId(), deviceBean.getDevMac(), closeOnSuccess());
    }

    /**
     * These overrides are empty; the page reacts only to login and connected-device-info
     * callbacks.
     */
    @Override
    protected void notifyDeviceState() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
    }

    @Override
    protected void notifyDeviceInfo() {
    }
}

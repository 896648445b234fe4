/*
 * Builds the settings screen for a gateway device. initView binds the views and hands the control
 * model, the activity and the name and room items to a DeviceSetting helper, which does renames,
 * room moves and deletion. It also starts an asynchronous upgrade-info query that sets
 * isTheLastVersion. Each onResume re-reads the SDK device cache to refresh the name, room, MAC,
 * bound-device count and version, and sets isVersionCanEnterNextPage. onViewClicked and
 * doUpdateDevice read these fields, check network and home-member permission, then either call
 * DeviceSetting or open another screen. EventBus subscribers refresh the room and name, or ask
 * DeviceSetting to delete.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.DeviceSetting;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.dradafen.iot.view.device.upgrade.BleDeviceUpdateActivity2;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//夜灯网关设置

public class NightLightGatewaySettingActivity extends BaseControlActivity {
    TextView mTbTitle;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiRoom;
    Button mTvDeviceDelete;
    DeviceSettingItem mSsiMac;
    DeviceSettingItem mSsiUpdateDevice;
    DeviceSettingItem mSsiDeviceTimezone;
    DeviceSettingItem mSsiDeviceBind;
    DeviceSetting deviceSetting;
    DeviceModel deviceModel;
    protected Handler settingHandler = new Handler(Looper.getMainLooper());
    protected String deviceName;
    protected DeviceState currentDeviceState;
    protected BaseDeviceManifest deviceManifest;


    /**
     * Null until initDeviceInfo finds the device in the cache, then false for home members and
     * true for everyone else; doUpdateDevice treats null the same as false.
     */
    protected Boolean isVersionCanEnterNextPage = null;

    protected boolean isGatewayDevice = true;
    protected boolean showVersionInfo = true; //是否展示版本信息


    /**
     * Starts true and is recomputed only when the upgrade query succeeds and its list can be read,
     * so on error it stays true and doUpdateDevice shows the latest-version toast unless
     * isVersionCanEnterNextPage is true.
     */
    protected boolean isTheLastVersion = true;

    @Override
    protected void initVariables() {
        super.initVariables();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nightlight_gateway_setting);
        ButterKnife.bind(this);
        // 白底黑字
        initBlackStatusBar();
        registerEventBus();
        // The control model must be a DeviceModel here or the cast throws; this instance is kept
        // in the field, while initDeviceInfo and the event handlers re-read the cache instead.
        deviceModel = (DeviceModel) mIControlModel.getControlModel();
        // DeviceSetting needs the id, model, activity and both items set before its doUpdateRoom,
        // doUpdateName, doDeleteDevice or requestDelete are reached through clicks or events.
        deviceSetting = new DeviceSetting();
        deviceSetting.setCurDeviceId(mIControlModel.getControlModelId());
        deviceSetting.setDeviceModel(deviceModel);
        deviceSetting.setActivity(this);
        deviceSetting.setSsiRoom(mSsiRoom);
        deviceSetting.setSsiUpdateName(mSsiUpdateName);

        // Non-admins get setItemNextGone(false) on three items and lose the delete button;
        // doUpdateDevice also returns early for them.
        if (!deviceModel.isAdmin()) {
            mSsiUpdateName.setItemNextGone(false);
            mSsiRoom.setItemNextGone(false);
            mTvDeviceDelete.setVisibility(View.GONE);
            mSsiUpdateDevice.setItemNextGone(false);
        }
        // The upgrade query runs once per creation, not on every resume, so the update tip
        // reflects the result fetched when the screen was built.
        initDeviceUpdateInfo();

    }


    /**
     * Reads from the SDK cache rather than the deviceModel field, so a rename or room change made
     * elsewhere appears on resume; nothing is refreshed when the cache has no entry for this id.
     */
    private void initDeviceInfo() {

        DeviceModel deviceCache = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceCache != null) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceCache));

            setTitleBar(AppHelper.getDeviceName(deviceCache));
            int roomId = deviceCache.getRoomId();
            // When the room name equals the room_name_default string, the room_name_default1
            // string is shown in its place.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
            mSsiMac.setItemContent(deviceCache.getDeviceMac());
            //判断是否显示版本信息
            if (AppHelper.isCurrentHomeMember()) {
                // Home members, who are refused edit actions in onViewClicked, get the version
                // text but no free entry to the upgrade page; other users get the reverse.
                isVersionCanEnterNextPage = false;
                showVersionInfo = true;
            } else {
                isVersionCanEnterNextPage = true;
                showVersionInfo = false;
            }
            //设置 进入绑定设备管理
            int i = AppHelper.getGatewayBindDevices(modelId);
            // For 3 bound devices the text is "3", then the blank_space string, then the word
            // AppHelper.getDeviceTranslate returns for 3.
            String contentStr = i + App.getApp().getString(R.string.blank_space) + AppHelper.getDeviceTranslate(i);
            mSsiDeviceBind.setItemContent(contentStr);

            // An empty version or a BLE mesh model leaves the version item as it was.
            if (TextUtils.isEmpty(deviceCache.getDeviceVersion1()) || AppHelper.isBleMeshDevice(modelId))
                return;
            setDeviceVersion(deviceCache.getDeviceVersion1());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any exception while refreshing is printed rather than thrown, so a bad cache entry
            // cannot crash the resume.
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {

        // A long press on the title shows the raw control-model id; the next initDeviceInfo puts
        // the device name back.
        mTbTitle.setOnLongClickListener(v -> {
            mTbTitle.setText("" + mIControlModel.getControlModelId());
            return true;
        });
    }

    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    //设备离线返回
    protected boolean checkIsOffline() {
        // Returns true silently when the device is not cached, and true with an offline toast when
        // it is cached but offline.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceModel == null) {
            return true;
        }
        boolean online = AppHelper.isDeviceOnLine(deviceModel);
        if (!online) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return true;
        } else {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThreadSub(EventMsgObject event) {
        switch (event.what) {

            case 20004:
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (deviceModel == null) {
                    LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                    return;
                }
                deviceSetting.requestDelete();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventMsgObject event) {
        if (event == null) {
            return;
        }
        DeviceModel deviceModel;
        switch (event.what) {
            case 10006:
                deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());

                break;
            case 22004:
                deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                // A missing cached device is skipped here, as in the 20004 branch.
                if (deviceModel == null) break;
                int roomId = deviceModel.getRoomId();
                mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
                setTitleBar(AppHelper.getDeviceName(deviceModel));
                mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));

                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacks(null);
    }


    /**
     * Reached through the click listeners set in the view binding. Room and name changes first
     * need a network connection. Room, upgrade, name and delete all refuse home members with a
     * no-auth toast. The bound-device and timezone screens open with no check.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ssi_device_bind:
                try {
                    //进入绑定设备管理
                    startActivity(GatewayBleDevicesActivity.class, mIControlModel.getControlModelId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssi_device_timezone:
                try {
                    //进入时区管理
                    startActivity(TimezoneSettingActivity.class, modelId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssi_room: // 切换房间
                if (!checkNetConnect(NightLightGatewaySettingActivity.this)) return;
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                deviceSetting.doUpdateRoom();
                break;
            case R.id.ssi_update_device: // 升级设备
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                doUpdateDevice();
                break;
            case R.id.ssi_update_name: // 修改名称
                if (!checkNetConnect(NightLightGatewaySettingActivity.this)) return;
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }

                deviceSetting.doUpdateName();
                break;
            case R.id.tv_device_delete: // 删除设备
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                deviceSetting.doDeleteDevice();
                break;

            default:
                break;
        }
    }

    /**
     * Decides between opening an upgrade screen and showing the latest-version toast. Example: a
     * non-member (true) opens it even when isTheLastVersion is true; a home member (false) opens
     * it only once the query has reported an update, otherwise gets the toast. A BLE_MESH product
     * goes to the BLE upgrade screen, any other to the general one. Exceptions while deciding or
     * starting are printed.
     */
    private void doUpdateDevice() {
        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }
            if ((isVersionCanEnterNextPage != null && isVersionCanEnterNextPage) || !isTheLastVersion) {
                if (SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH) {
                    //跳转到蓝牙升级界面
                    startActivity(BleDeviceUpdateActivity2.class, modelId);
                } else {
                    startActivity(DeviceUpdateActivity2.class, modelId);
                }
            } else {
                if (isTheLastVersion) {
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initDeviceUpdateInfo() {
        // The callback may arrive off the main thread, so both results hop to the UI thread before
        // touching the item.
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(modelId, new ResultCallBack<List<UpdateInfoBean>>() {
            @Override
            public void onSuccess(List<UpdateInfoBean> updateInfoBeans) {
                runOnUiThread(() -> {
                    try {
                        // Reads the first two entries and a third only when the list has exactly
                        // three. With fewer than two entries get throws and is caught, leaving the
                        // tip and isTheLastVersion unchanged. Example: flags "false" and "TRUE"
                        // give a visible tip and isTheLastVersion false.
                        boolean wifiCanUpdate = "true".equalsIgnoreCase(updateInfoBeans.get(0).getIsUpdate());
                        boolean mcuCanUpdate = "true".equalsIgnoreCase(updateInfoBeans.get(1).getIsUpdate());
                        boolean rgbCanUpdate;
                        if (updateInfoBeans.size() == 3) {
                            rgbCanUpdate = "true".equalsIgnoreCase(updateInfoBeans.get(2).getIsUpdate());
                        } else {
                            rgbCanUpdate = false;
                        }
                        mSsiUpdateDevice.setItemTipVisible((wifiCanUpdate || mcuCanUpdate || rgbCanUpdate));
                        isTheLastVersion = !(wifiCanUpdate || mcuCanUpdate || rgbCanUpdate);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                // An error changes nothing, so the tip stays hidden and isTheLastVersion keeps its
                // last value.
                runOnUiThread(() -> {
                });
            }
        });
    }


    //设置设备版本号
    private void setDeviceVersion(String version) {
        // Writes only when showVersionInfo is set and the shown text differs, ignoring case. The
        // string goes through Html.fromHtml, so its tags are rendered, and multi-line mode lets
        // the result wrap.
        if (!mSsiUpdateDevice.getContent().equalsIgnoreCase(version) && showVersionInfo) {
            LogUtil.d(TAG, "setDeviceVersion() called with: 是否有换行 = [" + version.contains("\n") + "]");
            mSsiUpdateDevice.getContentTextView().setSingleLine(false);
            mSsiUpdateDevice.setItemContent(Html.fromHtml(version));
        }
    }

}

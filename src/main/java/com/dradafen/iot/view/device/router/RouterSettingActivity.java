/*
 * Runs the router settings screen, where the user can rename the device, change its room, open its
 * bound BLE devices, reboot it, reset its password or delete it. initView builds one DeviceSetting
 * helper and hands it the activity, the device and the name and room rows. After that,
 * onViewClicked either passes taps to that helper or opens another activity with the control model
 * id. Each onResume reads the SDK cache again to refresh the name, title and room. EventBus events
 * can start a delete on a background thread, close the screen, or refresh the room label on the
 * main thread.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.settings.DeviceSetting;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouterSettingActivity extends BaseRouterActivity {
    TextView mTbTitle;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiRoom;
    DeviceSettingItem mSsiDeviceBind;
    DeviceSettingItem mSsiReboot;
    DeviceSettingItem mSsiResetPwd;
    Button mTvDeviceDelete;

    /**
     * Helper that does the rename, room, reboot and delete work for this screen; it is built and
     * wired in initView before any click can reach onViewClicked.
     */
    DeviceSetting deviceSetting;
    /**
     * Copy of the control model taken once in initView; the cache lookups in the other methods
     * read fresh values instead.
     */
    DeviceModel deviceModel;

    protected BaseDeviceManifest deviceManifest;
    protected DeviceState currentDeviceState;
    protected String deviceName;

    protected Handler settingHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_setting);
        // This has to come after setContentView, because it fills the row fields from the inflated
        // layout; deviceSetting is given mSsiRoom and mSsiUpdateName just below, and those would
        // still be null if binding came later.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
        //获取设备信息
        deviceModel = (DeviceModel) mIControlModel.getControlModel();
        //初始化设备设置类
        deviceSetting = new DeviceSetting();
        deviceSetting.setCurDeviceId(mIControlModel.getControlModelId());
        deviceSetting.setDeviceModel(deviceModel);
        deviceSetting.setActivity(this);
        deviceSetting.setSsiRoom(mSsiRoom);
        deviceSetting.setSsiUpdateName(mSsiUpdateName);

        //判断用户权限 非管理员隐藏
        if (!deviceModel.isAdmin()) {
            mSsiUpdateName.setItemNextGone(false);
            mSsiRoom.setItemNextGone(false);
            mTvDeviceDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initListener() {

        // A long press swaps the title for the raw control model id; the + "" turns the id into
        // text. The next onResume puts the device name back through initDeviceInfo.
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mTbTitle.setText(mIControlModel.getControlModelId() + "");
                return true;
            }
        });
    }

    /**
     * The local deviceModel hides the field and comes from the cache, so a name or room changed
     * elsewhere shows here on resume; if the device is not cached, nothing changes.
     */
    private void initDeviceInfo() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceModel != null) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
            setTitleBar(AppHelper.getDeviceName(deviceModel));

            int roomId = deviceModel.getRoomId();
            // If the room name equals the room_name_default string, the row shows
            // room_name_default1 instead; any other room name is shown as it is.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from the cache or helpers is printed and dropped, so resuming still
        // finishes with the old labels.
        try {
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查设备是否在线
     */
    protected boolean checkIsOffline() {
        DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceForId == null) {
            return true;
        }
        if (!AppHelper.isDeviceOnLine(deviceForId)) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return true;
        }
        return false;
    }


    /**
     * Dispatches on the tapped view's id. Rename and room first check the network and do nothing
     * if it fails; bind, reboot, reset-password and delete run with no network check.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_update_name:
                if (!checkNetConnect(this)) {
                    return;
                }
                deviceSetting.doUpdateName();
                break;
            case R.id.ssi_room:
                if (!checkNetConnect(this)) {
                    return;
                }
                deviceSetting.doUpdateRoom();
                break;
            case R.id.ssi_device_bind:
                try {
                    startActivity(GatewayBleDevicesActivity.class, mIControlModel.getControlModelId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssi_reboot:
                deviceSetting.doResetRouter();
                break;
            case R.id.ssi_reset_pwd:
                startActivity(RouterResetPasswordActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.tv_device_delete:
                deviceSetting.doDeleteDevice();
                break;
        }
    }

    /**
     * Runs off the main thread. For event 20004 it calls requestDelete only while the device is
     * still in the cache; otherwise it just logs.
     */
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
        switch (event.what) {
            // For event 10006 the screen closes only once the device is gone from the cache; if it
            // is still there, the event is ignored.
            case 10006:
                //删除设备事件
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (deviceModel == null) {
                    finish();
                }
                break;
            case 22004:
                // Skipped when the device is no longer cached.
                DeviceModel deviceModel1 = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (deviceModel1 == null) {
                    break;
                }
                int roomId = deviceModel1.getRoomId();
                // Uses the same default-room substitution as initDeviceInfo, so the label stays
                // the same whichever path last set it.
                mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventGroup event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            // Group event 6 closes the screen whatever the device's cache state is.
            case 6:

                //删除群组
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacks(null);
    }

    /**
     * The device-state, online, offline, info, status and login hooks below are empty, so this
     * screen's labels change only through onResume and the event handlers.
     */
    @Override
    protected void notifyDeviceState() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void getDeviceStatus() {

    }

    @Override
    public void onLoginSuccess() {

    }
}

/*
 * Abstract base for a device settings screen: it loads one device from the SDK cache by id, fills
 * the shared rows (name, room, MAC, version, common-device toggle) and routes row clicks to
 * rename, room, sharing, group, timezone, upgrade and delete flows. Subclasses supply the layout,
 * a cache-key prefix and a reaction to state changes through onChangeDeviceState. Version text
 * arrives from the device model, a SharedPreferences cache, delayed mesh or gateway BLE queries
 * and EventBus updates, and every path ends in setDeviceVersion, which obeys the showVersionInfo
 * flag decided in initDeviceInfo. Deletion takes two hops: the confirm dialog posts event 20004,
 * and onEventBackThread answers that code by calling requestDelete. settingHandler carries the
 * delayed queries and is cleared in onDestroy, which also saves currentDeviceState.
 */
package com.dradafen.iot.view.device.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.device.settings.share.SharedPersonActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.dradafen.iot.view.device.upgrade.BleDeviceUpdateActivity2;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.iot.view.group.GroupAddActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSettingActivity extends BaseControlActivity {
    @BindView(R.id.tb_title)
    public TextView tbTitle;
    @BindView(R.id.tv_device_setting_title)
    public TextView tvDeviceSettingTitle;
    @BindView(R.id.ssi_update_name)
    public DeviceSettingItem ssiUpdateName;
    @BindView(R.id.ssi_mac)
    public DeviceSettingItem ssiMac;
    @BindView(R.id.ssi_room)
    public DeviceSettingItem ssiRoom;
    @BindView(R.id.ssi_device_bind)
    public DeviceSettingItem ssiDeviceBind;
    @BindView(R.id.ssi_device_timezone)
    public DeviceSettingItem ssiDeviceTimezone;
    @BindView(R.id.ssi_common_device)
    public DeviceSettingItem ssiCommonDevice;
    @BindView(R.id.tv_common_device_margin)
    public TextView tvCommonDeviceMargin;
    @BindView(R.id.ssi_share_device)
    public DeviceSettingItem ssiShareDevice;
    @BindView(R.id.ssi_add_group)
    public DeviceSettingItem ssiAddGroup;

    @BindView(R.id.ssi_update_device)
    public DeviceSettingItem ssiUpdateDevice;
    @BindView(R.id.ssi_system_version)
    public DeviceSettingItem ssiSystemVersion;
    /**
     * Left null when the subclass layout has no delete button, so code must not assume it exists.
     */
    @Nullable
    @BindView(R.id.tv_device_delete)
    public Button tvDeviceDelete;


    /**
     * Counts taps on the MAC row that pass the checks in doGetMcuInfo; the MCU query fires on
     * every fifth one (taps 5, 10, 15 …).
     */
    protected int clickMcu = 0;
    /**
     * Reloaded from the SDK cache in initDeviceInfo and on status event 102; stays null when the
     * id is not cached, which most handlers check before use.
     */
    protected DeviceModel deviceModel;
    protected BaseDeviceManifest deviceManifest;
    protected String deviceName;
    /**
     * Set from getStartType() in initVariables and used as the lookup key for every cache, SDK and
     * preference call below.
     */
    protected int curDeviceId;
    protected boolean isCommonDevice = false;
    protected Handler settingHandler = new Handler(Looper.getMainLooper());
    /**
     * Copies of the devices currently flagged common (daily == 1), excluding local and illegal
     * ones; setCommonDevice sends the whole list to the server.
     */
    List<DeviceModel> mDeviceModels = new ArrayList<>();
    protected DeviceState currentDeviceState;
    /**
     * Stays null until initDeviceInfo finds the device; doUpdateDevice treats null the same as
     * false.
     */
    protected Boolean isVersionCanEnterNextPage = null; // 版本是否可以进入下一步
    protected boolean isGatewayDevice = false; //是否是网关设备
    //版本检测
    protected boolean showVersionInfo = true;//是否显示版本信息
    /**
     * Assumed true until initDeviceUpdateInfo reports an available upgrade; it decides both
     * whether the upgrade page opens and which toast is shown.
     */
    protected boolean isTheLastVersion = true;

    /**
     * Prefix for the preference key written in onDestroy; the device id is appended to it.
     */
    abstract protected String getCacheKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed ahead of super.onCreate so the flags are reset before anything the parent class
        // does during creation.
        initFlagsFalse();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // Binding must follow setContentView; bound before the layout exists, the required views
        // would not be found.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();

        if (AppHelper.isNvcApp()) {
            ssiDeviceTimezone.setVisibility(View.GONE);
        }
    }

    abstract protected int getLayoutId();

    @Override
    protected void initVariables() {
        registerEventBus();
        curDeviceId = getStartType();
        initDeviceInfo();
        //判断是mesh设备就尝试获取版本
        if (AppHelper.isBleMeshDevice(curDeviceId)) {
            String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), "");
            LogUtil.d(TAG, "initVariables() called cache=" + cache);
            if (!TextUtils.isEmpty(cache)) {
                setDeviceVersion(cache);
            }
            settingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBleMeshDeviceVersionInfo();
                }
            }, 500);
        }

        // Gateway BLE devices query their version after 1000 ms; both delays go through
        // settingHandler so onDestroy can cancel them.
        if (deviceModel != null && deviceModel.isGatewayBleDevice()) {
            settingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getGatewayMeshDeviceVersionInfo();
                }
            }, 1000);
        }

    }

    /**
     * Runs from initVariables and again on every onResume, so changes made on sub-pages (name,
     * room, common flag) show when the user returns.
     */
    protected void initDeviceInfo() {
        // Cleared first because this method runs repeatedly; without it each resume would append
        // the common devices again.
        mDeviceModels.clear();
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        for (int i = 0; i < deviceModels.size(); i++) {
            if (!deviceModels.get(i).isLocalDevice() && !deviceModels.get(i).isIllegalDevice() && deviceModels.get(i).getDaily() == 1) {
                DeviceModel clone = deviceModels.get(i).clone();
                mDeviceModels.add(clone);
            }
        }

        // The device itself is looked up after the common list, and everything below is skipped
        // when it is not in the cache.
        deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel != null) {
            isGatewayDevice = AppHelper.checkIsGateway(curDeviceId);
            deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            // Order matters: the home-member check wins over gateway and MCU; e.g. a non-member
            // viewing a gateway gets an enterable upgrade page and hidden version text, while a
            // home member never enters it and always sees the version.
            if (AppHelper.isCurrentHomeMember()){
                isVersionCanEnterNextPage = false;
                showVersionInfo = true;
            }else if (isGatewayDevice) {
                isVersionCanEnterNextPage = true;
                showVersionInfo = false;
            } else if (deviceManifest != null && deviceManifest.getDeviceConfig().isHaveMcu) {
                isVersionCanEnterNextPage = true;
                showVersionInfo = false;
            } else {
                isVersionCanEnterNextPage = false;
                showVersionInfo = true;
            }
            deviceName = AppHelper.getDeviceName(deviceModel);
            ssiUpdateName.setItemContent(deviceName);
            int roomId = deviceModel.getRoomId();
            // When the room resolves to the default room name, the alternate default label is
            // shown instead.
            ssiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
            ssiMac.setItemContent(deviceModel.getDeviceMac());

            // Multi-line so a firmware version and an MCU version can sit on separate lines (see
            // setDeviceVersion).
            ssiUpdateDevice.getContentTextView().setSingleLine(false);
            // Mesh devices are skipped here because their version comes from the cache and the
            // mesh query started in initVariables.
            if (!TextUtils.isEmpty(deviceModel.getDeviceVersion1()) && !AppHelper.isBleMeshDevice(curDeviceId)) {
                setDeviceVersion(deviceModel.getDeviceVersion1());
            }

            currentDeviceState = DeviceState.getDeviceState(deviceModel);
            getDeviceStatus();
            isCommonDevice = deviceModel.getDaily() == 1;
            ssiCommonDevice.setToggleIcon(isCommonDevice);
            ssiCommonDevice.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Double taps within the fast-click window are dropped, keyed by this row's
                    // id, so only one list update is sent.
                    if (ButtonFastUtil.isFastDoubleClick(R.id.ssi_common_device))
                        return;
                    setCommonDevice(!isCommonDevice);
                }
            });

            // INVISIBLE hides the text but keeps its space, so the row layout does not shift.
            ssiUpdateDevice.getContentTextView().setVisibility(showVersionInfo?View.VISIBLE:View.INVISIBLE);
        }
    }

    @Override
    protected void getDeviceStatus() {
        DeviceHelper.getDeviceStatus(curDeviceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions are swallowed so a bad cache entry cannot crash the resume;
        // initDeviceUpdateInfo refreshes the upgrade tip and isTheLastVersion every time the page
        // returns.
        try {
            initDeviceInfo();
            initDeviceUpdateInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        //真机调试操作
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press replaces the title with the raw device id.
                tbTitle.setText("" + curDeviceId);
                return true;
            }
        });
    }

    /**
     * Returns true silently when the device is missing from the cache, and with an offline toast
     * when it is cached but offline; it reads the cache fresh rather than the deviceModel field.
     */
    protected boolean checkIsOffline() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel == null) {
            return true;
        }
        if (!AppHelper.isDeviceOnLine(deviceModel)) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return true;
        }
        return false;
    }

    /**
     * Callers show the progress dialog; both callbacks dismiss it. In save mode the screen closes
     * on success, otherwise the row is updated through onChangeNameSuccess, which subclasses can
     * override. Event 22004 with the id is posted either way, and this class answers it by
     * refreshing the room label.
     */
    protected void changeName(final String name, boolean isSaveMode) {
        if (!checkNetConnect(BaseSettingActivity.this)) {
            dismissProgress();
            return;
        }
        SYSdk.getDeviceInstance().updateDeviceInfo(curDeviceId, name, "", new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                postEvent(EventMsgObjFactory.createEventMsgObj(22004).append(curDeviceId));
                if (isSaveMode) {
                    ToastUtils.show(R.string.global_tip_modify_success);
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.global_tip_modify_success));
                    onChangeNameSuccess(name);
                }
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    protected void onChangeNameSuccess(String name) {
        ssiUpdateName.setItemContent(name);
    }

    protected void onChangeMcuInfo(String result) {
        ssiMac.setItemContent(result);
    }

    /**
     * Dispatches row clicks by view id; the whole switch sits in a try so a failing branch is
     * logged instead of crashing. Rename and room change stop early when there is no network.
     */
    public void onViewClickedParent(View view) {
        try {
            switch (view.getId()) {
                case R.id.ssi_mac:
                    doGetMcuInfo();
                    break;
                case R.id.ssi_update_name: //修改名称
                    if (!checkNetConnect(BaseSettingActivity.this)) return;
                    doUpdateName();
                    break;
                case R.id.ssi_room: //房间
                    if (!checkNetConnect(BaseSettingActivity.this)) return;
                    doUpdateRoom();
                    break;
                case R.id.ssi_device_bind: //网关搜索设备
                    try {
                        startActivity(GatewayBleDevicesActivity.class, curDeviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ssi_device_timezone:
                    try {
                        startActivity(TimezoneSettingActivity.class, curDeviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ssi_common_question: //常见问题
                    ToastUtils.show(R.string.device_setting_not_yet_implemented);
                    break;
                case R.id.ssi_share_device: //设备共享
                    try {
                        startActivity(SharedPersonActivity.class, curDeviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ssi_add_group: //添加到群组
                    try {
                        Intent intent = new Intent(BaseSettingActivity.this, GroupAddActivity.class);
                        intent.putExtra("DEVICE_ID", curDeviceId);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ssi_update_device: //版本更新
                    // Devices with main device id 0 go straight to the upgrade flow; for a
                    // sub-device the main device's attribute bit 12 must be 1, otherwise only a
                    // toast is shown (e.g. bit 12 = 0 and an upgrade pending gives the x0162
                    // toast).
                    if (deviceModel != null && deviceModel.getMainDeviceId() == 0) {
                        doUpdateDevice();
                    } else {
                        DeviceModel deviceModel1 = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                        if (deviceModel1 != null && BitUtil.get(deviceModel1.getAttribute(), 12) == 1) {
                            doUpdateDevice();
                        } else {
                            if (!isTheLastVersion) {
                                ToastUtils.show(R.string.x0162);
                            } else {
                                ToastUtils.show(R.string.global_tip_latest_version);
                            }
                        }
                    }
                    break;
                case R.id.tv_device_delete:  //删除或移除共享
                    doDeleteDevice();
                    break;
                case R.id.tb_menu:
                    doSaveName();//修改名字
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The guards run before the counter, so taps on a device without MCU, while offline or without
     * network never count toward the fifth tap.
     */
    private void doGetMcuInfo() {
        try {
            if (!deviceManifest.getDeviceConfig().isHaveMcu) return;
            if (checkIsOffline()) return;
            if (!checkNetConnect(BaseSettingActivity.this)) return;
            clickMcu++;
            if ((clickMcu % 5 == 0)) {
                if (deviceManifest != null && deviceManifest.getDeviceConfig().isHaveMcu()) {
                    ToastUtils.show(R.string.device_setting_query_mcu);
                    DeviceControlModel deviceControlModel = new DeviceControlModel();
                    deviceControlModel.initWithModelId(curDeviceId);
                    // The callback may arrive off the main thread, so the row update is posted
                    // with runOnUiThread; errors are ignored and the row keeps its MAC text.
                    deviceControlModel.getDeviceMcuFWVersion(new ResultCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            runOnUiThread(() -> onChangeMcuInfo(result));
                        }

                        @Override
                        public void onError(String errorCode, String error) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves whatever the name row currently shows and, in save mode, closes the screen on success.
     */
    private void doSaveName() {
        try {
            showProgress(R.string.global_tip_saving);
            changeName(ssiUpdateName.getContent(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message choice: a shared device the user does not own gets the remove-share text; otherwise
     * a gateway gets the gateway delete text and any other device the generic one (e.g. an owner
     * deleting a gateway sees the gateway message).
     */
    private void doDeleteDevice() {
        try {
            if (deviceModel == null) return;
            boolean isMember = !deviceModel.isAdmin() && deviceModel.isDeviceShared();
            boolean isGateway = AppHelper.checkIsGateway(curDeviceId);
            int msgId = isMember ?
                    R.string.common_setting_page_remove_share
                    : (isGateway ?
                    R.string.common_setting_page_delete_dialog_msg_gateway
                    : R.string.common_setting_page_delete_dialog_msg);
            new AlertMsgDialog(mContext, msgId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Progress is shown only while the activity is alive, but event 20004 is
                    // posted regardless, which starts the actual delete.
                    if (!isFinishing()) {
                        if (deviceModel != null && deviceModel.isAdmin()) {
                            showProgress(R.string.global_tip_delete_ing);
                        } else {
                            showProgress(R.string.global_tip_remove_shared_ing);
                        }
                    }

                    postEvent(EventMsgObjFactory.createEventMsgObj(20004));
                }
            }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Non-owners return with no feedback. The upgrade page opens when the flag allows it or an
     * upgrade is known; BLE mesh products use the BLE page. The else branch is reached only when
     * no upgrade is known, e.g. a plain device owner with nothing pending sees the latest-version
     * toast.
     */
    private void doUpdateDevice() {
        try {
            if ((deviceModel != null && !deviceModel.isAdmin())) {
                return;
            }
            if ((isVersionCanEnterNextPage != null && isVersionCanEnterNextPage) || !isTheLastVersion) {
                if (SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH) {
                    startActivity(BleDeviceUpdateActivity2.class, curDeviceId);
                } else {
                    startActivity(DeviceUpdateActivity2.class, curDeviceId);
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


    /**
     * Owner-only. Blank or whitespace-only text and text over the length limit each show a toast
     * and return before dismiss, leaving the dialog open for another try; valid text is sent in
     * non-save mode.
     */
    private void doUpdateName() {
        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }
            final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, ssiUpdateName.getContent());
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(String text) {
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                        return;
                    }
                    if (CheckPhoneUtil.checkIfExceedMaxLength(text, "DD")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    alertEditDialog.dismiss();
                    changeName(text, false);
                }
            });
            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Owner-only; the new room appears when onResume reloads device info after the room page
     * closes.
     */
    private void doUpdateRoom() {
        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }
            startActivity(DeviceChangeRoomActivity.class, curDeviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BACKGROUND mode runs this off the main thread, which is why requestDelete moves its UI work
     * onto runOnUiThread. If the device has already left the cache, nothing is deleted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        if (event.what == 20004) {
            DeviceModel dmodel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
            if (dmodel == null) {
                LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                return;
            }
            requestDelete();
        }
    }

    /**
     * Event 80001 carries a pushed version string; it is cached under the same key as the mesh
     * query so the next open shows it at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBleDeviceUpdate event) {
        if (event.getWhat() == 80001) {
            LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "]");
            String msg = event.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                //缓存起来
                SPUtil.put(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), msg);
                deviceModel.setDeviceVersion(msg);
                setDeviceVersion(msg);
                //隐藏版本更新
                ssiUpdateDevice.setItemTipVisible(false);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) return;
        switch (event.what) {
            case 102: //收到状态上报
                int deviceId = (Integer) event.object;
                LogUtil.i(TAG, "收到状态上报 curDeviceId=[" + curDeviceId + "] modelId=[" + deviceId + "]");
                if (curDeviceId == deviceId) {
                    deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    if (deviceModel != null && !AppHelper.isBleMeshDevice(curDeviceId)) {
                        setDeviceVersion(deviceModel.getDeviceVersion1());
                        currentDeviceState = DeviceState.getDeviceState(deviceModel);
                        onChangeDeviceState();
                    }
                }
                break;
            case 10006:
                SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                break;
            case 22004://设备信息改变, 刷新房间名
                // Reads the room from the deviceModel field, the same object initDeviceInfo
                // reloads on resume.
                int nowRoomId = deviceModel.getRoomId();
                ssiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(nowRoomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(nowRoomId));
                break;
            default:
                break;
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        if (event == null) {
            return;
        }
        // Group event 6 closes this screen.
        if (event.getWhat() == 6) {
            finish();
        }
    }

    /**
     * On success the device is also removed from scan data under two keys, its unique flag and its
     * plain id string; on error the shared network-error handler reports the code.
     */
    protected void requestDelete() {
        SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        showSuccessView();
                        ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(deviceModel));
                        ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(curDeviceId));
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });

            }
        });
    }

    /**
     * Posts event 22221 with the id so other screens can react, toasts delete or remove-share
     * wording to match the dialog shown by doDeleteDevice, then finishes.
     */
    private void showSuccessView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissProgress();
                    postEvent(EventMsgObjFactory.createEventMsgObj(22221).append(curDeviceId));
                    if (deviceModel != null && deviceModel.isAdmin()) {
                        ToastUtils.show(R.string.global_tip_delete_success);
                    } else {
                        ToastUtils.show(R.string.global_tip_remove_share_success);
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes all pending delayed runnables so the version queries cannot fire after destroy, then
     * stores currentDeviceState as JSON under prefix plus id (prefix "p" and id 42 give key
     * "p42").
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacksAndMessages(null);
        SPUtil.put(mContext, getCacheKey() + curDeviceId, GsonUtils.serializeModel(currentDeviceState));
    }

    /**
     * Called on the main thread after currentDeviceState has been rebuilt from a status report for
     * this device.
     */
    protected abstract void onChangeDeviceState();

    /**
     * Adds or removes this device and sends the full id list; e.g. with common devices 3 and 7,
     * starring device 9 sends [3, 7, 9]. Only on success are the daily flag, toggle icon and
     * isCommonDevice updated and event 22015 posted.
     */
    private synchronized void setCommonDevice(boolean isStar) {
        if (isStar) {
            mDeviceModels.add(deviceModel);
        } else {
            mDeviceModels.remove(deviceModel);
        }
        List<Integer> list = new ArrayList<>();
        int[] temp = new int[mDeviceModels.size()];
        for (int i = 0; i < mDeviceModels.size(); i++) {
            temp[i] = mDeviceModels.get(i).getDeviceId();
            list.add(mDeviceModels.get(i).getDeviceId());
        }

        showProgress(getString(R.string.global_tip_saving));
        SYSdk.getDeviceInstance().updateCommonDeviceList(temp, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                deviceModel.setDaily(isStar ? 1 : 0);
                ssiCommonDevice.setToggleIcon(deviceModel.getDaily() == 1);
                isCommonDevice = isStar;
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22015));
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
            }
        });

    }

    /**
     * Entries 0 and 1 are always read and entry 2 only when the list has exactly three; any "true"
     * (case-insensitive) flags an upgrade. E.g. ["false", "true"] shows the tip and sets
     * isTheLastVersion false; a list shorter than two throws inside the try and leaves both
     * untouched.
     */
    private void initDeviceUpdateInfo() {
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(curDeviceId, new ResultCallBack<List<UpdateInfoBean>>() {
            @Override
            public void onSuccess(List<UpdateInfoBean> updateInfoBeans) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean is = ("true").equalsIgnoreCase(updateInfoBeans.get(0).getIsUpdate());
                            boolean isMcu = ("true").equalsIgnoreCase(updateInfoBeans.get(1).getIsUpdate());
                            boolean isBle = false;
                            if (updateInfoBeans.size() == 3){
                                isBle = ("true").equalsIgnoreCase(updateInfoBeans.get(2).getIsUpdate());
                            }
                            // 任一项可升级即显示升级提示
                            ssiUpdateDevice.setItemTipVisible(is || isMcu || isBle);

                            isTheLastVersion = !is && !isMcu && !isBle;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * 获取mesh设备的版本号
     */
    private void getBleMeshDeviceVersionInfo() {
        // Queries the mesh node by its local id; success caches the version and updates the model
        // and row, while an error falls back to the model's version only when no cached value was
        // already shown by initVariables.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel == null) return;
        SYSdk.getSigMeshInstance().getVersionInfo(deviceModel.getLocaDid(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String versionCode) {
                LogUtil.i(TAG, "versionCode:" + versionCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新缓存
                        SPUtil.put(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), versionCode);
                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                        if (deviceModel == null) return;
                        LogUtil.i(TAG, "versionCode:" + versionCode);
                        deviceModel.setDeviceVersion(versionCode);
                        setDeviceVersion(versionCode);
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.i(TAG, "onError versionCode:" + code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), "");
                        if (TextUtils.isEmpty(cache)) {
                            setDeviceVersion(deviceModel.getDeviceVersion1());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as the mesh query but keyed by device id; success updates the cache and row
     * without writing the version into the model.
     */
    private void getGatewayMeshDeviceVersionInfo() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel == null) return;
        SYSdk.getDeviceInstance().getBleVersion(deviceModel.getDeviceId(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String versionCode) {
                LogUtil.i(TAG, "versionCode:" + versionCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新缓存
                        SPUtil.put(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), versionCode);
                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                        if (deviceModel == null) return;
                        setDeviceVersion(versionCode);
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.i(TAG, "onError versionCode:" + code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), "");
                        if (TextUtils.isEmpty(cache)) {
                            setDeviceVersion(deviceModel.getDeviceVersion1());
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing when the row already shows this text (case-insensitive) or version info is
     * hidden. For MCU devices with a BLE MCU version, a combined string has commas turned into
     * line breaks ("1.2,3.4" becomes "1.2\n3.4"), while a single version gets the MCU version
     * appended ("1.2" and "0.9" give "1.2\n0.9"); other devices show the text unchanged.
     */
    private void setDeviceVersion(String versionCode) {
        LogUtil.d(TAG, "setDeviceVersion() called with: version = [" + versionCode + "]");
        if (!ssiUpdateDevice.getContent().equalsIgnoreCase(versionCode) && showVersionInfo) {
            if (deviceManifest != null && deviceManifest.getDeviceConfig().isHaveMcu && !TextUtils.isEmpty(deviceModel.getBleMcuVersion())) {
                if (!TextUtils.isEmpty(versionCode) && (versionCode.contains("\n") || versionCode.contains(","))) {
                    if (versionCode.contains(",")) {
                        ssiUpdateDevice.setItemContent(versionCode.replace(",", "\n").replace(",", ""));
                    } else {
                        ssiUpdateDevice.setItemContent(versionCode);
                    }
                } else {
                    // 附加显示 MCU 版本
                    ssiUpdateDevice.setItemContent(versionCode + "\n" + deviceModel.getBleMcuVersion());
                }
            } else {
                ssiUpdateDevice.setItemContent(versionCode);
            }
        }
    }

}

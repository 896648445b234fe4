/*
 * Turns SDK status callbacks about homes, rooms, devices, groups, members, wisdom entries,
 * timings, the user session, mesh reports and MQTT links into EventBus posts that screens
 * subscribe to. Most callbacks post either a generic event from EventMsgObjFactory, which carries
 * a numeric code, optional payloads and a source tag, or a typed event class that carries a code,
 * payload and subtype. Many structural changes collapse into one home-list refresh request built
 * by postRequestHomeListEvent. The class has no instance fields. The state it touches lives
 * elsewhere: the device status cache, SharedPreferences flags, the SDK device cache and the
 * AutoManager singleton. Session-loss callbacks show a toast and then reset the app to the login
 * screen.
 */
package com.dradafen.iot.helper;

import android.content.Intent;

import com.lorretra.applib.common.AppManager;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.event.EventDeviceAttrChanged;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class StateHelper implements OnHomeStatusListener, OnRoomStatusListener, OnDeviceStatusListener, OnWisdomStatusListener, OnTimingChangedListener, OnUserStatusListener, OnSigMeshStatusListener, OnGroupStatusListener, OnResourceStatusListener,OnMemberStatusListener  ,OnWisdomTimingStatusListener{
    private static final String TAG = "StateHelper";



    // 家庭 有关状态监听
    @Override
    public void onHomeAdded(int hid, String data) {
        LogUtil.d(TAG, "onHomeAdded() called with: hid = [" + hid + "]");
        // A new home only triggers a full home-list refresh. The data string is ignored.
        postRequestHomeListEvent("onHomeAdded");
    }

    /**
     * Handled exactly like onHomeAdded. The invite data is only logged and is not forwarded.
     */
    public void onHomeInvite(int hid, String data) {
        LogUtil.d(TAG, "onHomeInvite() called with: hid = [" + hid + "], homeName = [" + data + "]");
        postRequestHomeListEvent("onHomeInvite");
    }

    @Override
    public void onHomeRemoved(int hid, String content) {
        LogUtil.d(TAG, "onHomeRemoved() called with: hid = [" + hid + "]");
        postRequestHomeListEvent("onHomeRemoved");
    }

    @Override
    public void onHomeInfoChanged(int hid, String s) {
        postRequestHomeListEvent("onHomeInfoChanged");
        LogUtil.d(TAG, "onHomeInfoChanged() called with: hid = [" + hid + "]");
    }


    private void postRequestHomeListEvent(String from) {
        // Code 20000 asks for a home-list reload. The source tag joins a fixed prefix with the
        // caller's name, for example "REQUEST_HOME_LIST StateHelper#onRoomAdded", so logs show
        // which callback triggered the reload.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST StateHelper#" + from));

    }

    private void postRequestHomeListEvent(String from, int hid) {
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST StateHelper#" + from));

    }
    // 家庭 有关状态监听


    // 房间 有关状态监听
    @Override
    public void onHomeCurrentChanged(int hid) {
        LogUtil.d(TAG, "onHomeCurrentChanged() called with: hid = [" + hid + "]");
        // Switching the current home posts its own code 22030 rather than the generic home-list
        // refresh.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22030).appendSourceFrom("#StateHelper.onHomeCurrentChanged"));
    }

    @Override
    public void onHomeDataChanged(int hid) {
        LogUtil.d(TAG, "onHomeDataChanged() called with: hid = [" + hid + "]");
        // Code 10006 is also posted by onRoomSortChanged, so both a data change and a room reorder
        // reach the same subscribers.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006).appendSourceFrom("#StateHelper.onHomeDataChanged"));
    }

    @Override
    public void onRoomAdded(int rid, String s) {
        LogUtil.d(TAG, "onRoomAdded() called with: rid = [" + rid + "]");
        postRequestHomeListEvent("onRoomAdded");
    }

    @Override
    public void onRoomRemoved(int rid, String s) {
        LogUtil.d(TAG, "onRoomRemoved() called with: rid = [" + rid + "]");
        // The single id is wrapped in a list so subscribers get the same payload shape as from
        // onRoomListRemoved. Subtype 10 marks room deletions, against 2 for devices and 1 for
        // groups in this class.
        List<Integer> idList = new ArrayList<>();
        idList.add(rid);
        EventBus.getDefault().post(new EventDataDeleted(80001).append(idList).appendSubType(10));

    }

    @Override
    public void onRoomListRemoved(List<Integer> list, String s) {
        LogUtil.d(TAG, "onRoomListRemoved() called with: list = [" + list + "]");
        EventBus.getDefault().post(new EventDataDeleted(80001).append(list).appendSubType(10));
    }

    @Override
    public void onRoomInfoChanged(int rid, String s) {
        LogUtil.d(TAG, "onRoomInfoChanged() called with: rid = [" + rid + "]");
        postRequestHomeListEvent("onRoomInfoChanged");
    }

    @Override
    public void onRoomDeviceChanged(int rid) {
        LogUtil.d(TAG, "onRoomDeviceChanged() called with: rid = [" + rid + "]");
        postRequestHomeListEvent("onRoomDeviceChanged");

    }

    @Override
    public void onRoomDeviceListChanged() {
        // Only logs; no event is posted for this callback.
        LogUtil.d(TAG, "onRoomDeviceListChanged() called");

    }

    @Override
    public void onRoomSortChanged() {
        LogUtil.d(TAG, "onRoomSortChanged() called");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006).appendSourceFrom("#StateHelper.onRoomSortChanged"));

    }
    // 房间 有关状态监听


    // 设备 有关状态监听
    @Override
    public void onDeviceAdded(int modelId, String s) {
        LogUtil.d(TAG, "onDeviceAdded() called with: modelId = [" + modelId + "]");
        postRequestHomeListEvent("onDeviceAdded");
    }

    @Override
    public void onDeviceRemoved(int modelId, String s) {
        LogUtil.d(TAG, "onDeviceRemoved() called with: modelId = [" + modelId + "]");
        // The cached status is cleared before the deletion event goes out, so subscribers handling
        // the event no longer find this device in the status cache.
        DeviceState.clearCacheStatus(modelId);
        List<Integer> idList = new ArrayList<>();
        idList.add(modelId);
        EventBus.getDefault().post(new EventDataDeleted(80001).append(idList).appendSubType(2));
    }


    @Override
    public void onDeviceListRemoved(List<Integer> list, String s) {
        LogUtil.d(TAG, "onDeviceListRemoved() called with: list = [" + list + "]");
        EventBus.getDefault().post(new EventDataDeleted(80001).append(list).appendSubType(2));

    }

    @Override
    public void onDeviceUpdateRunning(int modelId, int upgradeType) {
        LogUtil.d(TAG, "onDeviceUpdateRunning() called with: deviceId = [" + modelId + "], upgradeType = [" + upgradeType + "]");
        // The device id travels as a string and the upgrade type becomes the event subtype.
        EventBus.getDefault().post(new EventWifiDeviceUpdate(80009).append("" + modelId).appendSubType(upgradeType));

    }

    @Override
    public void onDeviceAttributeChanged(int modelId) {
        LogUtil.d(TAG, "onDeviceAttributeChanged() called with: deviceId = [" + modelId + "]");
        EventBus.getDefault().post(new EventDeviceAttrChanged(3).append(modelId));

    }


    @Override
    public void onDeviceInfoChanged(int modelId, String s) {
        LogUtil.d(TAG, "onDeviceInfoChanged() called with: modelId = [" + modelId + "]");
        // Posts two events: a targeted 22004 carrying the device id, and a full home-list refresh.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22004).append(modelId).appendSourceFrom("#StateHelper.onDeviceInfoChanged"));
        postRequestHomeListEvent("onDeviceInfoChanged");
    }

    @Override
    public void onDeviceStatusInform(int modelId) {
        LogUtil.d(TAG, "onDeviceStatusInform() called with: modelId = [" + modelId + "]");
        // Code 102 is the per-device status event. Here it carries true; onDeviceLogin sends
        // false, while onDeviceOffline and onMeshInform send no flag.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(modelId).append(true).appendSourceFrom("#StateHelper.onDeviceStatusInform"));
        // Clears the per-device loading flag, whose key is the prefix plus the id. For model 42
        // the key is "data_device_need_show_loading_flag42".
        SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + modelId, false);

    }

    @Override
    public void onDeviceListStatusChanged() {
        // Code 108 is the list-level status refresh. It is also posted after device login, device
        // offline and mesh disconnect.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#StateHelper.onDeviceListStatusChanged"));
    }

    @Override
    public void onDeviceLogin(int modelId) {
        LogUtil.d(TAG, "onDeviceLogin() called with: modelId = [" + modelId + "]");
        // Posts the per-device update first, then the list-level refresh.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(modelId).append(false).appendSourceFrom("#StateHelper.onDeviceLogin"));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#StateHelper.onDeviceLogin"));
    }

    @Override
    public void onDeviceOffline(int modelId) {
        LogUtil.d(TAG, "onDeviceOffline() called with: modelId = [" + modelId + "]");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(modelId).appendSourceFrom("#StateHelper.onDeviceOffline"));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#StateHelper.onDeviceOfflin"));
    }


    @Override
    public void onWisdomAdded(long wid, String content) {
        LogUtil.d(TAG, "onWisdomAdded() called with: wid = [" + wid + "]");
        // Added, info-changed and changed callbacks all post 22017 without the id, so subscribers
        // reload rather than patch a single entry.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017));
    }

    @Override
    public void onWisdomRemoved(long wid, String content) {
        LogUtil.d(TAG, "onWisdomRemoved() called with: wid = [" + wid + "]");
        // Removal posts 22022 with the removed id to all subscribers.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22022).append(wid));

        // A second event goes out only when the removed id equals the one AutoManager currently
        // holds. For example, removing 7 while AutoManager holds 7 posts both events, while
        // removing 8 posts only 22022.
        if (AutoManager.getInstance().getWisdomBeanId() == wid){
            EventBus.getDefault().post(new EventWisdom(80001).append(wid));
        }
    }

    @Override
    public void onWisdomInfoChanged(long wid, String content) {
        LogUtil.d(TAG, "onWisdomInfoChanged() called with: wid = [" + wid + "]");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017));
    }

    @Override
    public void onWisdomChanged(long wid, String content) {
        LogUtil.d(TAG, "onWisdomChanged() called with: wid = [" + wid + "]");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017));
    }

    @Override
    public void onTimingChanged(int modelId, List<Timing> list) {
        LogUtil.d(TAG, "onTimingChanged() called with: modelId = [" + modelId + "], timings = [" + list + "]");
        // The timing list from the SDK is passed through unchanged, together with the model id,
        // under type 3.
        EventBus.getDefault().post(new EventTiming(3, list).append(modelId));
    }
    // 设备 有关状态监听

    // 用户 有关状态监听
    @Override
    public void onUserInfoChanged() {
        LogUtil.d(TAG, "onUserInfoChanged() called");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22006));
    }

    @Override
    public void onUserOverdue() {
        LogUtil.d(TAG, "onUserOverdue() called " + BaseActionActivity.isRunBackground(App.getApp()));
        // In the foreground the toast shows only the message. Otherwise the app name is prefixed
        // so the user can tell which app logged them out.
        ToastUtils.show(BaseActionActivity.isRunForeground() ? App.getApp().getString(R.string.x0155) : App.getAppName(App.getApp()) + App.getApp().getString(R.string.x0155));
        exitLoginState();
    }

    @Override
    public void onUserDiffLogin() {
        LogUtil.d(TAG, "onUserDiffLogin() called " + BaseActionActivity.isRunBackground(App.getApp()));
        ToastUtils.show(BaseActionActivity.isRunForeground() ? App.getApp().getString(R.string.global_tip_other_device_login) : App.getAppName(App.getApp()) + App.getApp().getString(R.string.global_tip_other_device_login));
        exitLoginState();

    }

    /**
     * The login-success key is removed first, so anything checking it afterwards treats the user
     * as logged out. All activities are then finished and AutoManager is torn down before
     * LoginActivity starts. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
     * application context, not from an Activity.
     */
    private void exitLoginState() {
        LogUtil.d(TAG, "exitLoginState() called " + BaseActionActivity.isRunBackground(App.getApp()));
        SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
        AppManager.getInstance().finishAllActivity();
        AutoManager.getInstance().onDestroy();
        Intent intent = new Intent(App.getApp(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApp().startActivity(intent);
    }

    @Override
    public void onUserNotice(MessageNotice messageNotice) {
        LogUtil.d(TAG, "onUserNotice() called with: messageNotice = [" + messageNotice + "]");
        // A null notice is ignored without posting anything.
        if (null != messageNotice) {
            try {
                // A notice with isCheck 1 posts only 22300. Any other notice is routed by source
                // type: 1 or 2 posts 22303 (current home only) and a refresh; 3, 4 or 5 posts
                // 22304; 6 posts a refresh. Every such notice then also posts 22301.
                if (messageNotice.getIsCheck() == 1) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22300).append(messageNotice));
                } else {
                    if (messageNotice.getSourceType() == 1 || messageNotice.getSourceType() == 2) {
                        // only notices for the current home get the extra event
                        if (messageNotice.getMessageData().getHId() == SYSdk.getCacheInstance().getCurrentHomeId()) {
                            // For example, a source-type-2 notice for a different home skips 22303
                            // but still posts the refresh and 22301.
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22303).append(messageNotice));
                        }
                        postRequestHomeListEvent("onUserNotice");
                    } else if (messageNotice.getSourceType() == 3 || messageNotice.getSourceType() == 4 || messageNotice.getSourceType() == 5) {
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22304).append(messageNotice));
                    } else if (messageNotice.getSourceType() == 6) {
                        postRequestHomeListEvent("onUserNotice");
                    }

                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).append(messageNotice));
                }
            } catch (Exception e) {
                // Any exception, such as missing message data, is swallowed. Events posted before
                // the failure stay posted, and 22301 is skipped.
                e.printStackTrace();
            }

        }
    }
    // 用户 有关状态监听


    // MESH 有关状态监听s
    @Override
    public void onMeshInform(int address, int opcode, byte[] params) {//上报
        // The opcode is logged both as four-digit hex and as decimal.
        LogUtil.d(TAG, "onMeshInform() called with: address = [" + address + "], opcode = [" + AppHelper.format(Locale.ENGLISH, "0x%04x", opcode) + "], 十进制=" + opcode + " params = [" + Arrays.toString(params) + "]");
        List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList();
        DeviceModel deviceModel = null;
        // A linear scan matches the mesh address against each device's local id and keeps only
        // main devices (main id 0). There is no break, so if several main devices share an address
        // the last match wins.
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getLocaDid() == address) {
                if (deviceList.get(i).getMainDeviceId() == 0) {//主设备处理
                    deviceModel = deviceList.get(i);
                }
            }
        }
        if (null != deviceModel) {
            try {
                // A parse failure is caught and logged. The device is still marked locally online
                // and the update is still posted.
                MeshParseHelper.getInstance().parse(deviceModel, opcode, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sets local status 1 on the model object taken from the SDK cache list.
            deviceModel.setLocalStatus(1);
            // Subscribers receive the device id, not the mesh address that arrived in the report.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()).appendSourceFrom("#StateHelper.onMeshInform"));

        } else {
            LogUtil.d(TAG, "上报未找到当前设备 onMeshInform()  called with: address = [" + address + "], opcode = [" + opcode + "], params = [" + params + "]");
        }
    }


    @Override
    public void onMeshLogin() {
        LogUtil.d(TAG, "onMeshLogin() called");

    }

    @Override
    public void onMeshDisconnect() {
        LogUtil.d(TAG, "onMeshDisconnect() called");
        // A mesh disconnect only posts the list-level refresh 108.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#StateHelper.onDeviceLogin"));
    }


    // MESH 有关状态监听s


    @Override
    public void onGroupAdded(int i, String s) {
        LogUtil.d(TAG, "onGroupAdded() called with: i = [" + i + "]");
        postRequestHomeListEvent("onGroupAdded");

    }

    @Override
    public void onGroupDataChanged(int i, String s) {
        LogUtil.d(TAG, "onGroupDataChanged() called with: i = [" + i + "]");
        postRequestHomeListEvent("onGroupDataChanged");
        // A group data change posts a home-list refresh and also an EventGroup carrying the group
        // id.
        EventBus.getDefault().post(new EventGroup(80001).append(i));

    }

    @Override
    public void onGroupRemoved(int groupId, String content) {
        LogUtil.d(TAG, "onGroupRemoved() called with: groupId = [" + groupId + "]");
        postRequestHomeListEvent("onGroupRemoved");
        List<Integer> idList = new ArrayList<>();
        idList.add(groupId);
        // Subtype 1 marks group deletions. The single-group path also requests a home-list
        // refresh.
        EventBus.getDefault().post(new EventDataDeleted(80001).append(idList).appendSubType(1));
    }


    @Override
    public void onGroupListRemoved(List<Integer> list, String s) {
        LogUtil.d(TAG, "onGroupListRemoved() called with: list = [" + list + "]");
        EventBus.getDefault().post(new EventDataDeleted(80001).append(list).appendSubType(1));

    }

    @Override
    public void onGroupSortChanged() {
        LogUtil.d(TAG, "onGroupSortChanged() called");
        postRequestHomeListEvent("onGroupSortChanged");

    }


    //MQTT 有关状态监听
    @Override
    public void onMQTTConnected() {
        LogUtil.d(TAG, "onMQTTConnected() called");
        // MQTT connect and disconnect are reported as typed events with no payload, using the
        // codes passed here.
        EventBus.getDefault().post(new EventMqttStateAndNetwork(80004));
    }

    @Override
    public void onMQTTDisconnect() {
        LogUtil.d(TAG, "onMQTTDisconnect() called");
        EventBus.getDefault().post(new EventMqttStateAndNetwork(8005));
    }
    //MQTT 有关状态监听


    @Override
    public void onDeviceUpdateSuccess(int deviceId, int type) {
        LogUtil.d(TAG, "onDeviceUpdateSuccess() called with: deviceId = [" + deviceId + "], type = [" + type + "]");
        // A generic 21018 event carries the id as a string, posted before the typed upgrade event.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append("" + deviceId));
        // The upgrade type maps to odd success codes: 1→80001, 2→80003, 3→80005, 4→80007, and any
        // other type→0. For example, type 3 posts EventWifiDeviceUpdate(80005).
        int key = type == 1 ? 80001 :
                type == 2 ? 80003 :
                        type == 3 ? 80005 : type == 4 ?
                                80007 : 0;

        EventBus.getDefault().post(new EventWifiDeviceUpdate(key).append("" + deviceId));

    }

    @Override
    public void onDeviceUpdateFail(int deviceId, int type) {
        LogUtil.d(TAG, "onDeviceUpdateFail() called with: deviceId = [" + deviceId + "], type = [" + type + "]");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21019).append("" + deviceId));

        // Failure uses the matching even codes: 1→80002, 2→80004, 3→80006, 4→80008, and any other
        // type→0.
        int key = type == 1 ? 80002 : type == 2 ? 80004 : type == 3 ? 80006 : type == 4 ? 80008 : 0;
        EventBus.getDefault().post(new EventWifiDeviceUpdate(key).append("" + deviceId));

    }

    @Override
    public void onMemberAdded(int homeId, String s) {
        LogUtil.d(TAG,"onMemberAdded() called with: id = [" + homeId + "]");
        // EventMember codes used here: 6 for added and 5 for removed, both carrying the home id,
        // and 3 for data changed, which carries the parsed bean.
        EventBus.getDefault().post(new EventMember(6).append(homeId));
    }

    @Override
    public void onMemberRemoved(int homeId,String s) {
        LogUtil.d(TAG,"onMemberRemoved() called with: id = [" + homeId + "], content = [" + s + "]");
        try {
            EventBus.getDefault().post(new EventMember(5).append(homeId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMemberDataChanged(int homeId,String s) {
        LogUtil.d(TAG,"onMemberDataChanged() called with: id = [" + homeId + "], content = [" + s + "]");
        try {
            // The content is parsed as a JSON NotifyBean. A null result or a parse exception means
            // no event is posted.
            NotifyBean bean = GsonUtils.fromJson(s, NotifyBean.class);
            if (bean != null) EventBus.getDefault().post(new EventMember(3).append(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWisdomTimingAdded(long wid, String data) {
        LogUtil.d(TAG, "onWisdomTimingAdded() called with: l = [" + wid + "], s = [" + data + "]");
        try {
            NotifyBean bean = GsonUtils.fromJson(data, NotifyBean.class);
            if (bean != null) {
                // Added, removed and changed all post the same EventWisdomTiming 80001 with the
                // parsed bean. The event code therefore does not tell them apart, and subscribers
                // must read the bean.
                EventBus.getDefault().post(new EventWisdomTiming(80001).append(bean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onWisdomTimingRemoved(long wid, String data) {
        LogUtil.d(TAG, "onWisdomTimingRemoved() called with: l = [" + wid + "], s = [" + data + "]");
        try {
            NotifyBean bean = GsonUtils.fromJson(data, NotifyBean.class);
            if (bean != null) {
                EventBus.getDefault().post(new EventWisdomTiming(80001).append(bean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onWisdomTimingChanged(long wid, String data) {
        LogUtil.d(TAG, "onWisdomTimingChanged() called with: l = [" + wid + "], s = [" + data + "]");
        try {
            NotifyBean bean = GsonUtils.fromJson(data, NotifyBean.class);
            if (bean != null) {
                EventBus.getDefault().post(new EventWisdomTiming(80001).append(bean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}

/*
 * Group-addressed form of the control helper: getCMDDest returns 1, so the base commands target
 * group ids. On/off is not read from the SDK here but tracked in the device_mmkv_key MMKV store
 * under a per-group key. controlOnoff and controlOnoffAll send the command, write the requested
 * state there and post an EventGroup carrying the group id, and isOnOff reads that value back.
 * Membership helpers walk the SDK's cached group list and each group's device entries.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupHelper extends BaseControlHelper {
    private static final String TAG = "GroupHelper";
    private static volatile GroupHelper instance;

    public static GroupHelper getInstance() {
        if (instance == null) {
            synchronized (GroupHelper.class) {
                if (instance == null) {
                    instance = new GroupHelper();
                }
            }
        }
        return instance;
    }

    public static void getGroupStatus(int groupId) {
    }

    public static boolean isOnOff(GroupModel groupModel) {
        if (groupModel == null) {
            return false;
        }
        // Reads the state last written by this class's on/off paths; a group never switched from
        // here reads false.
        return (Boolean) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(groupModel.getGroupId()), false);
    }

    public static boolean isOnLine(GroupModel groupModel) {
        // Reports every group as online, including null.
        return true;
    }

    public static String getPid(GroupModel groupModel) {
        if (groupModel == null) {
            return "";
        }
        return groupModel.getGroupPid();
    }

    @Override
    public void controlOnoff(int devOrGrpId, boolean is) {
        // The cache write and the event follow whatever super did, so when the base call stopped
        // at the network check, the cache still holds the requested state.
        super.controlOnoff(devOrGrpId, is);
        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(devOrGrpId), is);
        // Listeners get an EventGroup with code 80002 and this group id appended.
        EventBus.getDefault().post(new EventGroup(80002).append(devOrGrpId));
    }

    @Override
    public void controlOnoffAll(int devOrGrpId, boolean is) {
        super.controlOnoffAll(devOrGrpId, is);
        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(devOrGrpId), is);
        EventBus.getDefault().post(new EventGroup(80002).append(devOrGrpId));
    }

    /**
     * Walks every cached group and asks getDids for its members, returning on the first match; a
     * device whose only group entries have status 3 or 4 therefore counts as not in a group.
     */
    public boolean isDeviceInGroup(int deviceId) {
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        for (int i = 0; i < groupModels.size(); i++) {
            List<Integer> list = getDids(groupModels.get(i).getGroupId());
            if (list == null) {
                continue;
            }
            if (list.contains(deviceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search of the group's own device list; returns the first entry with that did, or
     * null.
     */
    public GroupDevice getGroupDevice(GroupModel groupModel, int deviceId) {
        if (groupModel == null || groupModel.getGroupDeviceList() == null) {
            return null;
        }
        List<GroupDevice> groupDevices = groupModel.getGroupDeviceList();
        for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
            if (groupDevices.get(i).getDid() == deviceId) {
                return groupDevices.get(i);
            }
        }
        return null;
    }

    /**
     * Looks the group up again in the SDK cache; an unknown group or a missing device list yields
     * an empty list, never null.
     */
    public List<Integer> getDids(int groupId) {
        GroupModel model = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (model == null || model.getGroupDeviceList() == null) {
            return new ArrayList<>();
        }
        List<Integer> deviceIds = new ArrayList<>();

        for (int i = 0; i < model.getGroupDeviceList().size(); i++) {
            // 跳过状态为4或3的设备
            if (model.getGroupDeviceList().get(i).getGroupDeviceStatus() == 4
                    || model.getGroupDeviceList().get(i).getGroupDeviceStatus() == 3) {
                continue;
            }
            deviceIds.add(model.getGroupDeviceList().get(i).getDid());
        }
        return deviceIds;
    }

    /**
     * Mirrors DeviceHelper.controlDeviceOnoff for groups, using the group's pid to find the
     * manifest. The non-mesh paths go through the overridden controlOnoff and controlOnoffAll,
     * which cache the state and post the event. The multi-switch mesh path does both itself, while
     * the single-switch mesh path does neither.
     */
    public void controlGroupOnOff(GroupModel groupModel, boolean onoff) {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
        if (deviceManifest == null || deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
            if (AppHelper.isBleMeshGroup(groupModel)) {
                MeshGroupHelper.getInstance().controlOnOff(groupModel.getGroupId(), onoff, new ResultCallBack() {
                    @Override
                    public void onError(String code, String error) {
                        MeshGroupHelper.getInstance().processBleErrorCode(code);
                    }

                    @Override
                    public void onSuccess(Object data) {
                    }
                });
            } else {
                GroupHelper.getInstance().controlOnoff(groupModel.getGroupId(), onoff);
            }
        } else {
            if (AppHelper.isBleMeshGroup(groupModel)) {
                MeshGroupHelper.getInstance().controlOnOffAll(groupModel.getGroupId(), onoff, new ResultCallBack() {
                    @Override
                    public void onError(String code, String error) {
                        MeshGroupHelper.getInstance().processBleErrorCode(code);
                    }

                    @Override
                    public void onSuccess(Object data) {
                    }
                });

                // Written straight after the mesh request is issued, before its callback reports
                // success or error.
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(groupModel.getGroupId()), onoff);
                EventBus.getDefault().post(new EventGroup(80002).append(groupModel.getGroupId()));
            } else {
                GroupHelper.getInstance().controlOnoffAll(groupModel.getGroupId(), onoff);
            }
        }
    }

    @Override
    public int getCMDDest() {
        return 1;
    }
}

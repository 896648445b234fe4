/*
 * Implements the group API by choosing, per call, between a mesh path and a plain HTTP path. The
 * choice comes from cached state: GroupDataManager's model for an existing group, or
 * DeviceDataManager's model of the first device when creating one. Mesh paths turn cloud device
 * ids into local ids and hand the work to GroupConfigSender, or to an HTTP call whose callback
 * object also receives this instance. The listener and callback classes named there then carry the
 * result on to the caller's callback. Several entry points catch every Exception and only print
 * it, so a failure there leaves the caller's callback unanswered.
 */
package app.device.api;

import app.device.sync.ListenerManager;
import app.device.cache.DeviceDataManager;
import app.home.data.GroupDataManager;
import app.http.callback.HttpManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.group.IGroup;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupApiImpl implements IGroup {

    /**
     * A group id missing from GroupDataManager yields false, so an unknown group follows each
     * method's non-mesh branch.
     */
    private boolean isMeshGroupById(int groupId) {
        GroupModel model = GroupDataManager.getInstance().getGroupById(groupId);
        if (model != null) {
            return model.isMeshGroup();
        }
        return false;
    }

    @Override
    public void addGroup(int[] devices, String groupName, String extraInfo, ResultCallBack<GroupModel> resultCallBack) {
        // A null or empty device array returns without touching the callback. Only devices[0]
        // decides the route: with [12, 30] and device 12 cached as mesh, the whole group takes the
        // mesh path whatever device 30 is.
        if (devices != null && devices.length > 0) {
            int firstDeviceId = devices[0];
            // A first device that is not in the device cache counts as non-mesh, so it takes the
            // HTTP branch.
            DeviceModel firstDevice = DeviceDataManager.getInstance().getDevice(firstDeviceId);
            if (firstDevice != null && firstDevice.isMeshDevice()) {
                try {
                    this.addGroupViaMesh(devices, groupName, extraInfo, resultCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                HttpManager.getInstance().createGroup(devices, groupName, extraInfo, resultCallBack);
            }
        }
    }

    private void addGroupViaMesh(int[] devices, String groupName, String extraInfo, ResultCallBack<GroupModel> resultCallBack) {
        // The group is first created over HTTP with updateSceneDevices. Its answer goes to
        // GroupBindCallback, which gets this instance, the same arguments and the caller's
        // callback.
        HttpManager.getInstance().updateSceneDevices(groupName, extraInfo, devices, new GroupBindCallback(this, devices, groupName, extraInfo, resultCallBack));
    }

    @Override
    public void deleteGroup(int groupId, ResultCallBack resultCallBack) {
        try {
            if (isMeshGroupById(groupId)) {
                // Each member's cloud did is mapped to its local did. Members absent from the
                // device cache are dropped, and a group with no cached members is still passed on
                // with an empty list.
                GroupModel model = GroupDataManager.getInstance().getGroupById(groupId);
                List<Integer> devices = new ArrayList<>();
                for (GroupDevice groupDevice : model.getGroupDeviceList()) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(groupDevice.getDid());
                    if (deviceModel != null) {
                        devices.add(deviceModel.getLocaDid());
                    }
                }
                GroupConfigSender.getInstance().subscribeGroup(model.getGroupLocalId(), devices, new GroupRemoveListener(this, groupId, resultCallBack));
            } else {
                HttpManager.getInstance().getRoomList(groupId, resultCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteGroupList(List<Integer> groupIdList, ResultCallBack resultCallBack) {
        try {
            // One GroupSub is collected per cached member of every mesh group in the list. Each is
            // built from the group's local id, the device's local did and the value 1.
            List<GroupSubTask.GroupSub> groupSubList = new ArrayList<>();
            for (Integer groupId : groupIdList) {
                if (isMeshGroupById(groupId)) {
                    GroupModel groupModel = GroupDataManager.getInstance().getGroupById(groupId);

                    for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                        DeviceModel model = DeviceDataManager.getInstance().getDevice(groupDevice.getDid());
                        if (model != null) {
                            groupSubList.add(new GroupSubTask.GroupSub(groupModel.getGroupLocalId(), model.getLocaDid(), 1));
                        }

                    }
                }
            }
            // The route is decided for the whole list, and one entry is enough to send it all
            // through GroupConfigSender with GroupMembersListener, which gets every id, non-mesh
            // ones included. For ids [7, 9] where only 7 is mesh with two cached devices, this
            // gives two subs and no HTTP call here. Only when no sub was collected does the full
            // list go to getDeviceDetails.
            if (groupSubList.size() > 0) {
                GroupConfigSender.getInstance().subscribe(groupSubList, new GroupMembersListener(this, groupIdList, resultCallBack));
            } else {
                HttpManager.getInstance().getDeviceDetails(groupIdList, resultCallBack);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getGroupCustomScene(int groupId, ResultCallBack<List<CustomScene>> resultCallBack) {
        HttpManager.getInstance().getCustomScenes(groupId, resultCallBack);
    }

    @Override
    public void getGroupCustomSceneV2(int groupId, ResultCallBack<String> resultCallBack) {
        HttpManager.getInstance().getCustomSceneNames(groupId, resultCallBack);
    }

    @Override
    public void registerGroupStatusListener(OnGroupStatusListener resultCallback) {
        // Listeners are kept in ListenerManager under the OnGroupStatusListener class key, and
        // unRegisterGroupStatusListener removes them under the same key.
        ListenerManager.getInstance().addListener(OnGroupStatusListener.class, resultCallback);
    }

    @Override
    public void repairGroup(int groupId, ResultCallBack resultCallBack) {
        if (isMeshGroupById(groupId)) {
            this.syncMeshGroup(groupId, resultCallBack);
        } else {
            HttpManager.getInstance().getShareDeviceList(groupId, resultCallBack);
        }
    }

    @Override
    public void setGroupCustomScene(int groupId, Map<String, Object> map, ResultCallBack<CustomScene> resultCallBack) {
        HttpManager.getInstance().updateCustomScene(groupId, map, resultCallBack);
    }

    @Override
    public void setGroupCustomSceneV2(int groupId, Map<String, Object> map, ResultCallBack<String> resultCallBack) {
        HttpManager.getInstance().executeCustomScene(groupId, map, resultCallBack);
    }

    @Override
    public void syncMeshGroup(int groupId, ResultCallBack resultCallBack) {
        // Unlike the other group methods, a non-mesh or unknown group is rejected here with
        // ERROR_103 instead of taking an HTTP path.
        if (isMeshGroupById(groupId)) {
            GroupModel model = GroupDataManager.getInstance().getGroupById(groupId);

            List<Integer> addIds = new ArrayList<>();
            List<Integer> removeIds = new ArrayList<>();
            List<Integer> exemptIds = new ArrayList<>();
            // Members are sorted only by status: 2 goes to addIds, 4 to removeIds, 5 to exemptIds,
            // and anything else is skipped. For statuses [2, 4, 5, 1], each list gets one id from
            // getLocalDidOrId and the last device is left out.
            for (GroupDevice groupDevice : model.getGroupDeviceList()) {
                if (groupDevice.getGroupDeviceStatus() == 2) {
                    addIds.add(DeviceDataManager.getInstance().getLocalDidOrId(groupDevice.getDid()));
                } else if (groupDevice.getGroupDeviceStatus() == 4) {
                    removeIds.add(DeviceDataManager.getInstance().getLocalDidOrId(groupDevice.getDid()));
                } else if (groupDevice.getGroupDeviceStatus() == 5) {
                    exemptIds.add(DeviceDataManager.getInstance().getLocalDidOrId(groupDevice.getDid()));
                }

            }
            // Only the add and remove lists are sent to the mesh. exemptIds travel to
            // GroupMembersInitListener together with the group id and the caller's callback.
            GroupConfigSender.getInstance().updateGroupSubs(model.getGroupLocalId(), addIds, removeIds, new GroupMembersInitListener(this, exemptIds, groupId, resultCallBack));
        } else {
            resultCallBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
        }
    }

    @Override
    public void unRegisterGroupStatusListener(OnGroupStatusListener resultCallback) {
        ListenerManager.getInstance().removeListener(OnGroupStatusListener.class, resultCallback);
    }

    @Override
    public void updateGroup(int groupId, int[] addList, int[] removeList, String extraInfo, UpdateType updateType, ResultCallBack resultCallBack) {
        try {
            // Both branches call the server first. Only the mesh branch wraps the caller's
            // callback in GroupUpdateCallback, which receives every argument of this call.
            if (isMeshGroupById(groupId)) {
                HttpManager.getInstance().upgradeDevices(groupId, addList, removeList, extraInfo, updateType, new GroupUpdateCallback(this, groupId, updateType, addList, removeList, resultCallBack, extraInfo));
            } else {
                HttpManager.getInstance().upgradeDeviceTask(groupId, addList, removeList, extraInfo, updateType, resultCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateGroupAttrs(int groupId, int isShared, Map<String, String> map, ResultCallBack resultCallBack) {
        HttpManager.getInstance().updateDeviceSettings(groupId, isShared, map, resultCallBack);
    }
}

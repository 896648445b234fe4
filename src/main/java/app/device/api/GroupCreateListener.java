/*
 * Handles the result of subscribing mesh devices to a newly created group. Devices that reported
 * MESH_ERROR_5 are first sent through group initialization, whose handler fixes their results
 * before the outer listener is called. Otherwise the outer listener is called at once. When the
 * network is available, the shared mesh model in GroupConfigSender is then updated: successful
 * devices gain the group address and a new Group is appended before the mesh is saved.
 */
package app.device.api;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;

import java.util.ArrayList;
import java.util.List;

class GroupCreateListener implements GroupSubTask.OnGroupConfigListener {
    private final GroupConfigSender manager;
    /**
     * Left package-visible so GroupInitResultHandler can call it after initialization finishes.
     */
    final GroupSubTask.OnGroupConfigListener listener;
    private final int addressTelink;
    private final String name;

    GroupCreateListener(GroupConfigSender manager, GroupSubTask.OnGroupConfigListener listener, int addressTelink, String name) {
        this.manager = manager;
        this.listener = listener;
        this.addressTelink = addressTelink;
        this.name = name;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> meshList, boolean isNetworkAvailable) {
        LogUtil.d("SigMeshManager", "onConfig() called with: meshList = [" + meshList.size() + "]");
        List<Integer> subUnknownMeshList = new ArrayList<>();
        for (GroupSubTask.GroupSub sub : meshList) {
            if (sub.errorCode == Error.MESH_ERROR_5.getCode()) {
                subUnknownMeshList.add(sub.meshAddress);
            }
        }

        // Delivery is deferred when any device has error 5. The bookkeeping below still runs
        // straight away and reads each sub.subResult as it stands at that point.
        if (subUnknownMeshList.size() > 0) {
            //报告MESH_ERROR_5的设备先初始化组，再回调结果
            manager.initGroups(subUnknownMeshList, new GroupInitResultHandler(this, meshList, isNetworkAvailable));
        } else {
            if (listener != null) {
                listener.onConfig(meshList, isNetworkAvailable);
            }
        }

        // 成功订阅的设备添加到订阅列表
        if (isNetworkAvailable) {
            for (GroupSubTask.GroupSub sub : meshList) {
                if (sub.subResult) {
                    DeviceInfo deviceInfo = manager.mesh.getDeviceByMeshAddress(sub.meshAddress);
                    if (deviceInfo != null) {
                        deviceInfo.subList.add(addressTelink);
                    }
                }
            }
            // The group is appended every time this runs, with no check for an existing entry at
            // the same address.
            Group group = new Group();
            // An empty list is replaced as well as a null one. Both end up as a fresh list before
            // the add.
            if (manager.mesh.groups == null || manager.mesh.groups.size() == 0) {
                manager.mesh.groups = new ArrayList<>();
            }
            group.address = addressTelink;
            group.name = name;
            manager.mesh.groups.add(group);
            manager.saveMesh();
        }
    }
}

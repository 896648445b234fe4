/*
 * Handles the result of removing devices from a group that is being deleted. The outer listener is
 * told first. Then, only when the network is available, the shared mesh model in GroupConfigSender
 * is cleaned: the group address is removed from each successfully unsubscribed device, the first
 * Group entry at that address is dropped, and the mesh is saved.
 */
package app.device.api;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;

import java.util.List;

class GroupDeleteListener implements GroupSubTask.OnGroupConfigListener {
    final GroupConfigSender manager;
    final GroupSubTask.OnGroupConfigListener listener;
    final int address;

    GroupDeleteListener(GroupConfigSender manager, GroupSubTask.OnGroupConfigListener listener, int address) {
        this.manager = manager;
        this.listener = listener;
        this.address = address;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> meshList, boolean isNetworkAvailable) {
        LogUtil.d("SigMeshManager", "onConfig() called with: meshList = [" + meshList.size() + "]");
        if (listener != null) {
            listener.onConfig(meshList, isNetworkAvailable);
        }

        if (isNetworkAvailable) {
            for (GroupSubTask.GroupSub sub : meshList) {
                if (sub.subResult) {
                    DeviceInfo deviceInfo = manager.mesh.getDeviceByMeshAddress(sub.meshAddress);
                    if (deviceInfo != null) {
                        // The cast to Integer makes List.remove drop the matching value rather
                        // than treat the address as an index.
                        deviceInfo.subList.remove((Integer) address);
                    }
                } else {
                    // Devices that failed to unsubscribe keep the address in their subList and are
                    // only logged.
                    LogUtil.d("SigMeshManager", "GroupSub unSub fail==== [" + sub.meshAddress + "]");
                }
            }
            int groupIndex = -1;
            // The null check is part of the loop condition, so a missing groups list just leaves
            // groupIndex at -1.
            for (int i = 0; manager.mesh.groups != null && i < manager.mesh.groups.size(); i++) {
                Group group = manager.mesh.groups.get(i);
                if (group.address == address) {
                    groupIndex = i;
                    break;
                }
            }

            if (groupIndex != -1) {
                manager.mesh.groups.remove(groupIndex);
            }
            // The mesh is saved even when no group matched, so device subList changes are still
            // kept.
            manager.saveMesh();
        }
    }
}

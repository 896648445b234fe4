/*
 * Applies group subscribe and unsubscribe results to the shared mesh model. The outer listener is
 * told first. Then, when the network is available, each device that succeeded has the group
 * address added or removed according to that sub's type, and the mesh is saved.
 */
package app.device.api;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.telink.sig.mesh.model.DeviceInfo;

import java.util.List;

class GroupSubscribeListener implements GroupSubTask.OnGroupConfigListener {
    final GroupConfigSender manager;
    final GroupSubTask.OnGroupConfigListener listener;
    /**
     * The one group address this request applies to. Every changed device gains or loses this
     * value, not a per-sub address.
     */
    final int address;

    GroupSubscribeListener(GroupConfigSender manager, GroupSubTask.OnGroupConfigListener listener, int address) {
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
                        // A subType of 0 means an add, and any other value means a removal. The
                        // Integer cast makes remove match by value, not by index.
                        if (sub.subType == 0) {
                            deviceInfo.subList.add(address);
                        } else {
                            deviceInfo.subList.remove((Integer) address);
                        }
                    }
                }
            }
            // Saved only on the network-available path, even if no device changed.
            manager.saveMesh();
        }
    }
}

/*
 * Handles the result of unsubscribing devices from one or more groups, and then deletes those
 * groups. The outer listener is told first. Then, when the network is available, each successful
 * device loses that sub's group address. Each distinct group address seen is removed through
 * GroupConfigSender.removeGroup, and the mesh is saved once at the end.
 */
package app.device.api;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.telink.sig.mesh.model.DeviceInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class GroupRemoveListener2 implements GroupSubTask.OnGroupConfigListener {
    final GroupConfigSender manager;
    final GroupSubTask.OnGroupConfigListener listener;

    GroupRemoveListener2(GroupConfigSender manager, GroupSubTask.OnGroupConfigListener listener) {
        this.manager = manager;
        this.listener = listener;
    }


    @Override
    public void onConfig(List<GroupSubTask.GroupSub> meshList, boolean isNetworkAvailable) {
        LogUtil.d("SigMeshManager", "onConfig() called with: meshList = [" + meshList.size() + "]");
        if (listener != null) {
            listener.onConfig(meshList, isNetworkAvailable);
        }

        //记录涉及的所有组地址，之后逐个移除
        Set<Integer> groupSets = new HashSet<>();
        // With no network the set stays empty, so neither the device lists nor the groups are
        // touched.
        if (isNetworkAvailable) {
            for (GroupSubTask.GroupSub sub : meshList) {
                // Addresses are collected from every sub, including failed ones, so a group is
                // removed even if some devices still report it subscribed.
                groupSets.add(sub.groupAddress);
                if (sub.subResult) {
                    DeviceInfo deviceInfo = manager.mesh.getDeviceByMeshAddress(sub.meshAddress);
                    if (deviceInfo != null) {
                        deviceInfo.subList.remove((Integer) sub.groupAddress);
                    }
                } else {
                    LogUtil.d("SigMeshManager", "GroupSub unSub fail==== [" + sub.meshAddress + "]");
                }
            }
            // The set removes repeats. Three subs sharing one group address lead to a single
            // removeGroup call.
            for (int groupAddress : groupSets) {
                GroupConfigSender.removeGroup(manager, groupAddress);
            }
            manager.saveMesh();
        }
    }
}

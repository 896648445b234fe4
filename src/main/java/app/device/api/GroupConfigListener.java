/*
 * Receives the mesh group configuration result and records the group locally with the devices that
 * were configured. It then reports the configuration to the server through GroupSyncCallback.
 */
package app.device.api;

import app.http.callback.HttpManager;
import app.home.data.GroupDataManager;

import android.util.SparseIntArray;

import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

class GroupConfigListener implements GroupSubTask.OnGroupConfigListener {
  final GroupBindCallback owner;
  final SparseIntArray addressMap;
  final int groupId;
  final int sequence;

  GroupConfigListener(GroupBindCallback owner, SparseIntArray addressMap, int groupId, int sequence) {
    this.owner = owner;
    this.addressMap = addressMap;
    this.groupId = groupId;
    this.sequence = sequence;
  }

  @Override
  public void onConfig(List<GroupSubTask.GroupSub> configResult, boolean status) {
    // The array has one slot per reported address. An address missing from addressMap leaves its
    // slot at 0.
    int[] memberIds = new int[configResult.size()];
    for (int i = 0; i < configResult.size(); i++) {
      if (this.addressMap.indexOfKey(configResult.get(i).meshAddress) >= 0) {
        memberIds[i] = this.addressMap.get(configResult.get(i).meshAddress);
      }
    }
    // The local group is created before the server update, so GroupSyncCallback can return it, or
    // remove it by sequence.
    GroupDataManager.getInstance().createGroup(this.groupId, memberIds, this.owner.groupKey,
            this.owner.groupValue, this.sequence);
    HttpManager.getInstance().updateGroupSub(this.groupId, 0, configResult, new GroupSyncCallback(this));
  }
}

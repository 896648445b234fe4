/*
 * Appends every mesh address whose group initialisation succeeded to the list passed in. It then
 * uploads that list to the server with mode 1 and the outer callback.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;

import java.util.List;

class GroupInitListener implements MeshGroupInit.OnGroupInitListener {
  final GroupMembersInitListener owner;
  final List members;

  GroupInitListener(GroupMembersInitListener owner, List members) {
    this.owner = owner;
    this.members = members;
  }

  @Override
  public void onResult(List<MeshGroupInit.GroupInit> initList) {
    for (MeshGroupInit.GroupInit data : initList) {
      // Failed entries are left out, so the server only receives successful members.
      if (data.result) {
        members.add(new GroupSubTask.GroupSub(data.meshAddress));
      }
    }

    HttpManager.getInstance().updateGroupSub(owner.groupId, 1, members, owner.callback);
  }
}

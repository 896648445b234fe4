/*
 * Runs after a mesh group configuration step. When members are waiting, it first runs group
 * initialisation, and GroupInitListener extends configResult in place before the upload. Otherwise
 * configResult goes to the server at once. Both paths use mode 1.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

class GroupMembersInitListener implements GroupSubTask.OnGroupConfigListener {
  final GroupApiImpl owner;
  final List members;
  final int groupId;
  final ResultCallBack callback;

  GroupMembersInitListener(GroupApiImpl owner, List members, int groupId, ResultCallBack callback) {
    this.owner = owner;
    this.members = members;
    this.groupId = groupId;
    this.callback = callback;
  }

  @Override
  public void onConfig(List<GroupSubTask.GroupSub> configResult, boolean status) {
    if (members.size() > 0) {
      GroupConfigSender.getInstance().initGroups(members, new GroupInitListener(this, configResult));
    } else {
      HttpManager.getInstance().updateGroupSub(groupId, 1, configResult, this.callback);
    }
  }
}

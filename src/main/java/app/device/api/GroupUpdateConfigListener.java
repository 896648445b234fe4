/*
 * After the mesh subscription update, sends its result to the server with mode 0 for the same
 * group. The server reply reaches the caller's callback directly.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

class GroupUpdateConfigListener implements GroupSubTask.OnGroupConfigListener {
  final GroupUpdateCallback owner;

  GroupUpdateConfigListener(GroupUpdateCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onConfig(List<GroupSubTask.GroupSub> configResult, boolean status) {
    HttpManager.getInstance().updateGroupSub(this.owner.groupId, 0, configResult, this.owner.callback);
  }
}

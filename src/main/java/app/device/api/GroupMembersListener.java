/*
 * When a mesh group configuration finishes, requests device details for the stored member list
 * from the server and hands the reply to the caller's callback. The configuration result and
 * status are not used.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

class GroupMembersListener implements GroupSubTask.OnGroupConfigListener {
  final GroupApiImpl owner;
  final List members;
  final ResultCallBack callback;

  GroupMembersListener(GroupApiImpl owner, List members, ResultCallBack callback) {
    this.owner = owner;
    this.members = members;
    this.callback = callback;
  }

  @Override
  public void onConfig(List<GroupSubTask.GroupSub> configResult, boolean status) {
    HttpManager.getInstance().getDeviceDetails(this.members, this.callback);
  }
}

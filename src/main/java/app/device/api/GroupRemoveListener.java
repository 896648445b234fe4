/*
 * When a mesh group configuration finishes, requests the room list for the stored group id from
 * the server and passes the reply to the caller's callback. The configuration result and status
 * are ignored.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

class GroupRemoveListener implements GroupSubTask.OnGroupConfigListener {
  final GroupApiImpl owner;
  final int groupId;
  final ResultCallBack callback;

  GroupRemoveListener(GroupApiImpl owner, int groupId, ResultCallBack callback) {
    this.owner = owner;
    this.groupId = groupId;
    this.callback = callback;
  }

  @Override
  public void onConfig(List<GroupSubTask.GroupSub> configResult, boolean status) {
    HttpManager.getInstance().getRoomList(this.groupId, this.callback);
  }
}

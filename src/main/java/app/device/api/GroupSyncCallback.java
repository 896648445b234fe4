/*
 * Completes group creation after the server update. On success it returns the locally stored group
 * to the original caller.
 */
package app.device.api;

import app.home.data.GroupDataManager;

import com.dradafen.sdk.common.ResultCallBack;

class GroupSyncCallback implements ResultCallBack {
  final GroupConfigListener owner;

  GroupSyncCallback(GroupConfigListener owner) {
    this.owner = owner;
  }

  @Override
  public void onError(String errorCode, String errorDes) {
    // The group created locally under this sequence is removed before the error is reported.
    GroupDataManager.getInstance().removeGroup(owner.sequence);
    owner.owner.callback.onError(errorCode, errorDes);
  }

  @Override
  public void onSuccess(Object data) {
    owner.owner.callback.onSuccess(GroupDataManager.getInstance().getGroupById(owner.groupId));
  }
}

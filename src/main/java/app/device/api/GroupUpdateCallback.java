/*
 * Handles the server's reply to a group update. Device changes (UPDATE_DEVICE or UPDATE_ALL) are
 * converted to local mesh addresses and sent as a mesh subscription update, which
 * GroupUpdateConfigListener then uploads. Any other update type is applied as a local rename.
 */
package app.device.api;

import app.device.cache.DeviceDataManager;
import app.home.data.GroupDataManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

class GroupUpdateCallback implements ResultCallBack {
  final GroupApiImpl owner;
  final int groupId;
  final UpdateType updateType;
  final int[] addedIds;
  final int[] removedIds;
  final ResultCallBack callback;
  final String extraInfo;

  GroupUpdateCallback(GroupApiImpl owner, int groupId, UpdateType updateType, int[] addedIds, int[] removedIds, ResultCallBack callback, String extraInfo) {
    this.owner = owner;
    this.groupId = groupId;
    this.updateType = updateType;
    this.addedIds = addedIds;
    this.removedIds = removedIds;
    this.callback = callback;
    this.extraInfo = extraInfo;
  }

  @Override
  public void onError(String errorCode, String errorDes) {
    // Server errors go straight to the caller, and local data is left unchanged.
    this.callback.onError(errorCode, errorDes);
  }

  @Override
  public void onSuccess(Object data) {
    // The device branch needs the group's local id, so the group must already be stored in
    // GroupDataManager.
    GroupModel groupModel = GroupDataManager.getInstance().getGroupById(this.groupId);
    UpdateType updateType = this.updateType;
    if (updateType == UpdateType.UPDATE_DEVICE || updateType == UpdateType.UPDATE_ALL) {
      List<Integer> addList = new ArrayList<>();
      List<Integer> removeList = new ArrayList<>();
      int[] addedIds = this.addedIds;
      for (int add : addedIds) {
        addList.add(DeviceDataManager.getInstance().getLocalDidOrId(add));
      }
      int[] removedIds = this.removedIds;
      for (int remove : removedIds) {
        removeList.add(DeviceDataManager.getInstance().getLocalDidOrId(remove));
      }
      // The caller is not notified here. GroupUpdateConfigListener reports after the server sync.
      GroupConfigSender.getInstance().updateGroupSubs(groupModel.getGroupLocalId(), addList, removeList, new GroupUpdateConfigListener(this));
      return;
    }
    // In this branch extraInfo carries the new name.
    GroupDataManager.getInstance().renameGroup(this.groupId, this.extraInfo);
    this.callback.onSuccess(null);
  }
}

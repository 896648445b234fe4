/*
 * Runs after the first step of group creation succeeds. It maps each member device to its local
 * mesh address and starts mesh group configuration. It keeps an address-to-device map so
 * GroupConfigListener can turn configured addresses back into device ids.
 */
package app.device.api;

import app.device.cache.DeviceDataManager;

import android.util.SparseIntArray;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

class GroupBindCallback implements ResultCallBack {
  final GroupApiImpl owner;
  final int[] memberIds;
  final String groupKey;
  final String groupValue;
  final ResultCallBack callback;

  GroupBindCallback(GroupApiImpl owner, int[] memberIds, String groupKey, String groupValue, ResultCallBack callback) {
    this.owner = owner;
    this.memberIds = memberIds;
    this.groupKey = groupKey;
    this.groupValue = groupValue;
    this.callback = callback;
  }

  @Override
  public void onError(String errorCode, String errorDes) {
    // Errors pass straight to the caller, and no mesh configuration is started.
    this.callback.onError(errorCode, errorDes);
  }

  @Override
  public void onSuccess(Object data) {
    // A null result ends here without calling the caller's callback.
    if (data != null) {
      // The result must be an int array holding the sequence at index 0 and the group id at index
      // 1.
      int[] dataGroup = (int[]) data;
      int sequence = dataGroup[0];
      int groupId = dataGroup[1];
      List<Integer> meshList = new ArrayList<>();
      SparseIntArray addressMap = new SparseIntArray();
      int[] memberIds = this.memberIds;
      for (int memberId : memberIds) {
        int didOrId = DeviceDataManager.getInstance().getLocalDidOrId(memberId);
        // Two members with the same address keep only the last device id.
        addressMap.put(didOrId, memberId);
        meshList.add(didOrId);
      }
      GroupConfigSender.getInstance().addGroup3(this.groupKey, sequence, meshList, new GroupConfigListener(this, addressMap, groupId, sequence));
    }
  }
}

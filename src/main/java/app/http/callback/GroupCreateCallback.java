/*
 * Handles the server reply to group creation. It reads groupId from the JSON body, creates the
 * group locally with the given members, name and description at sequence 0, and returns the stored
 * group.
 */
package app.http.callback;

import app.home.data.GroupDataManager;
import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class GroupCreateCallback extends ApiCallback {
  final HttpManager httpManager;
  final int[] memberIds;
  final String groupName;
  final String groupDesc;
  final ResultCallBack callback;

  GroupCreateCallback(HttpManager httpManager, int[] memberIds, String groupName, String groupDesc, ResultCallBack callback) {
    this.httpManager = httpManager;
    this.memberIds = memberIds;
    this.groupName = groupName;
    this.groupDesc = groupDesc;
    this.callback = callback;
  }

  @Override
  public void onComplete(Throwable throwable, String s, String msg) {
    // A JSON parse failure is printed and reported to the caller as an error.
    if (throwable == null) {
      try {
        JSONObject object = new JSONObject(s);
        // getInt throws JSONException when groupId is absent or not a number, which lands in the
        // catch below.
        int groupId = object.getInt("groupId");
        GroupDataManager.getInstance().createGroup(groupId, memberIds, groupName, groupDesc, 0);
        callback.onSuccess(GroupDataManager.getInstance().getGroupById(groupId));
      } catch (JSONException e) {
        e.printStackTrace();
        // Both error paths pass the raw body s as the error code and msg as the description.
        callback.onError(s, msg);
      }
    } else {
      callback.onError(s, msg);
    }
  }
}

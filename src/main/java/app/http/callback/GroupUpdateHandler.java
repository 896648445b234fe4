/*
 * Applies a successful group edit to GroupDataManager according to updateType, then reports
 * onSuccess(null). Renames use the name captured when the request was made. Members come from the
 * device list in the GroupModel the server returned when one is present, and otherwise from the
 * device and scene id arrays sent with the request.
 */
package app.http.callback;

import app.home.data.GroupDataManager;
import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.manager.model.GroupModel;

class GroupUpdateHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final UpdateType updateType;
    final int groupId;
    final String name;
    final int[] deviceIds;
    final int[] sceneIds;
    final ResultCallBack callback;

    GroupUpdateHandler(HttpManager owner, UpdateType updateType, int groupId, String name, int[] deviceIds, int[] sceneIds, ResultCallBack callback) {
        super();
        this.owner = owner;
        this.updateType = updateType;
        this.groupId = groupId;
        this.name = name;
        this.deviceIds = deviceIds;
        this.sceneIds = sceneIds;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        try {
            if (error == null) {
                // A parse failure lands in the catch below, which reports it through the
                // callback's onError.
                GroupModel model = GsonUtil.getGson().fromJson(data, GroupModel.class);

                // A null updateType makes this switch throw NullPointerException, which the catch
                // below turns into onError.
                switch (this.updateType) {
                    // A full update both renames the group and refreshes its members.
                    case UPDATE_ALL:
                        GroupDataManager.getInstance().renameGroup(groupId, name);
                        // The server's list takes priority: a non-null device list replaces the
                        // members even if it differs from deviceIds.
                        if (model != null && model.getGroupDeviceList() != null) {
                            GroupDataManager.getInstance().setGroupDevices(groupId, model.getGroupDeviceList());
                        } else {
                            GroupDataManager.getInstance().updateGroupDevices(groupId, deviceIds, sceneIds);
                        }
                        break;
                    // Info-only updates leave the members untouched.
                    case UPDATE_INFO:
                        GroupDataManager.getInstance().renameGroup(groupId, name);
                        break;
                    // Device-only updates keep the current group name.
                    case UPDATE_DEVICE:
                        if (model != null && model.getGroupDeviceList() != null) {
                            GroupDataManager.getInstance().setGroupDevices(groupId, model.getGroupDeviceList());
                        } else {
                            GroupDataManager.getInstance().updateGroupDevices(groupId, deviceIds, sceneIds);
                        }
                        break;
                    // Any other update type changes nothing locally but still reports success.
                    default:
                        break;
                }

                this.callback.onSuccess(null);
            } else {
                this.callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message replaces the server message, and if onSuccess itself threw,
            // onError is called as well.
            this.callback.onError(data, e.getMessage());
        }

    }
}

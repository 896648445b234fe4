/*
 * Handles the server reply after group subscription tasks. It records the successful tasks as
 * device ids (subType 0) or scene ids (subType 1) and rewrites the group's members. It then
 * reports back according to type: 0 always succeeds, 1 reports ERROR_106 on any failed task, and
 * any other type calls nothing back.
 */
package app.http.callback;

import app.home.data.GroupDataManager;
import app.device.cache.DeviceDataManager;
import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.ArrayList;
import java.util.List;

class GroupSubResultHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final List subResults;
    final int groupId;
    final int type;
    final ResultCallBack callback;

    GroupSubResultHandler(HttpManager owner, List subResults, int groupId, int type, ResultCallBack callback) {
        this.owner = owner;
        this.subResults = subResults;
        this.groupId = groupId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        // Set on both paths so that the single onError call at the end serves both request errors
        // and partial failures.
        ResultCallBack target;
        if (error == null) {
            List<Integer> deviceIds = new ArrayList<>();
            List<Integer> sceneIds = new ArrayList<>();
            boolean allSucceeded = true;

            // subResults must hold GroupSub objects. Entries with any other subType go into
            // neither list but still count toward allSucceeded.
            for (GroupSubTask.GroupSub sub : (List<GroupSubTask.GroupSub>) this.subResults) {
                if (sub.subResult && sub.subType == 0) {
                    deviceIds.add(DeviceDataManager.getInstance().getDeviceIdByLocalDid(sub.meshAddress));
                } else if (sub.subResult && sub.subType == 1) {
                    sceneIds.add(DeviceDataManager.getInstance().getDeviceIdByLocalDid(sub.meshAddress));
                }

                // For example, with three entries of which one failed, two ids are recorded and
                // allSucceeded becomes false.
                if (!sub.subResult) {
                    allSucceeded = false;
                }
            }

            // Members are updated even when some tasks failed, so the cached group holds only the
            // successful ones.
            GroupDataManager.getInstance().updateGroupDevices(this.groupId, this.owner.toIntArray(deviceIds), this.owner.toIntArray(sceneIds));
            int currentType = this.type;
            if (currentType == 0) {
                this.callback.onSuccess(null);
                return;
            }

            // Any type other than 0 or 1 returns here without calling the callback.
            if (currentType != 1) {
                return;
            }

            // type 1 only succeeds when every sub-task succeeded
            if (allSucceeded) {
                this.callback.onSuccess(null);
                return;
            }

            target = this.callback;
            // data and message are reassigned so that the shared onError below reports ERROR_106
            // instead of the server values.
            data = com.dradafen.sdk.common.Error.ERROR_106.getCodeStr();
            message = com.dradafen.sdk.common.Error.ERROR_106.getHint();
        } else {
            target = this.callback;
        }

        target.onError(data, message);
    }
}

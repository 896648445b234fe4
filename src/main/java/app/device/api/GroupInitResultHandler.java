/*
 * Finishes a group creation that had to initialize groups on some devices first.
 * GroupCreateListener hands it the original result list. When initialization reports back, each
 * device whose init succeeded is marked as subscribed with error code 0, and the corrected list is
 * passed to the creator's outer listener.
 */
package app.device.api;

import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;

import java.util.List;

class GroupInitResultHandler implements MeshGroupInit.OnGroupInitListener {
    private final GroupCreateListener owner;
    /**
     * The same list object GroupCreateListener received. Entries are changed in place, so that
     * caller sees the updated results too.
     */
    private final List meshList;
    private final boolean isNetworkAvailable;

    GroupInitResultHandler(GroupCreateListener owner, List meshList, boolean isNetworkAvailable) {
        this.owner = owner;
        this.meshList = meshList;
        this.isNetworkAvailable = isNetworkAvailable;
    }

    @Override
    public void onResult(List<MeshGroupInit.GroupInit> initList) {
        // Every init result is compared with every sub by mesh address. A failed init leaves the
        // matching sub's original error in place.
        for (MeshGroupInit.GroupInit groupInit : initList) {
            for (GroupSubTask.GroupSub sub : ((List<GroupSubTask.GroupSub>) meshList)) {
                if (groupInit.meshAddress == sub.meshAddress && groupInit.result) {
                    sub.subResult = true;
                    sub.errorCode = 0;
                }
            }
        }

        if (owner.listener != null) {
            owner.listener.onConfig(meshList, isNetworkAvailable);
        }
    }
}

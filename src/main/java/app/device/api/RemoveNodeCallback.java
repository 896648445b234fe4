/*
 * On success, removes the node from the owner's mesh, deletes the heartbeat for the owner's
 * pendingDeleteAddress, then refreshes connect targets from the mesh. Errors change nothing.
 */
package app.device.api;

import com.dradafen.sdk.common.ResultCallBack;

class RemoveNodeCallback implements ResultCallBack {
    final GroupConfigSender owner;
    final int meshAddress;

    RemoveNodeCallback(GroupConfigSender owner, int meshAddress) {
        this.owner = owner; this.meshAddress = meshAddress;
    }

    @Override
    public void onError(String str, String str2) {}

    @Override
    public void onSuccess(Object obj) {
        owner.mesh.removeDeviceByMeshAddress(meshAddress);
        owner.meshHeartbeat.deleteMeshHeartbeat(owner.pendingDeleteAddress);
        owner.updateConnectTargets2(owner.mesh);
    }
}

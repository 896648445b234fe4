/*
 * On success, removes the given mesh address from the owner's mesh and deletes the heartbeat for
 * the owner's pendingDeleteAddress. Errors change nothing.
 */
package app.device.api;

import com.dradafen.sdk.common.ResultCallBack;

class RemoveDeviceCallback implements ResultCallBack {
    final GroupConfigSender owner;
    final Integer meshAddress;

    RemoveDeviceCallback(GroupConfigSender owner, Integer meshAddress) {
        this.owner = owner; this.meshAddress = meshAddress;
    }

    @Override
    public void onError(String str, String str2) {}

    @Override
    public void onSuccess(Object obj) {
        owner.mesh.removeDeviceByMeshAddress(meshAddress);
        owner.meshHeartbeat.deleteMeshHeartbeat(owner.pendingDeleteAddress);
    }
}

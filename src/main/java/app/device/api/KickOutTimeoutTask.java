/*
 * Timeout action for a kick-out request. It reports ERROR_102 with "msg timeout" to the owner's
 * pending callback and removes the owner's pendingDeleteAddress from the mesh. With no callback
 * set it only logs.
 */
package app.device.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;

class KickOutTimeoutTask implements Runnable {
    final GroupConfigSender owner;
    KickOutTimeoutTask(GroupConfigSender owner) { this.owner = owner; }
    @Override
    public void run() {
        ResultCallBack kickOutCallBack = owner.kickOutCallBack;
        if (kickOutCallBack != null) {
            kickOutCallBack.onError(
                com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(), "msg timeout");
            owner.mesh.removeDeviceByMeshAddress(owner.pendingDeleteAddress);
        } else {
            LogUtil.d("SigMeshManager", "run() mMeshKickOutCallBack = null");
        }
    }
}

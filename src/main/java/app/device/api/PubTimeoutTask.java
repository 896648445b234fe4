/*
 * Timeout action for a publish request: reports ERROR_102 with "msg timeout" to the owner's
 * publish callback if one is set, and otherwise only logs.
 */
package app.device.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;

class PubTimeoutTask implements Runnable {
    final GroupConfigSender owner;
    PubTimeoutTask(GroupConfigSender owner) { this.owner = owner; }
    @Override
    public void run() {
        // Read once into a local so the null check and the call use the same reference.
        ResultCallBack publishCallBack = owner.publishCallBack;
        if (publishCallBack != null) {
            publishCallBack.onError(
                com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(), "msg timeout");
        } else {
            LogUtil.d("SigMeshManager", "run() pubTimeoutTask = null");
        }
    }
}

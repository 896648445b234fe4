/*
 * Wraps a caller's mesh activation callback and forwards every event to it. When activation ends
 * in failure or finish, it also writes false to the shared "state_sigmesh_config" preference.
 * Progress events pass through without touching the preference.
 */
package app.device.api;

import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.List;

class ActivateCallbackWrapper implements MeshActivateCallBack {
    final GroupConfigSender owner;
    final MeshActivateCallBack callback;

    ActivateCallbackWrapper(GroupConfigSender owner, MeshActivateCallBack callback) {
        this.owner = owner; this.callback = callback;
    }

    @Override
    public void onFail(int i) {
        // The caller is notified before the preference is reset.
        callback.onFail(i);
        SharedStorage.putPreference("state_sigmesh_config", false);
    }

    @Override
    public void onFinish(List<SigMeshDevice> list) {
        callback.onFinish(list);
        SharedStorage.putPreference("state_sigmesh_config", false);
    }

    @Override
    public void onProgress(int i, int i2, int i3) { callback.onProgress(i, i2, i3); }
}

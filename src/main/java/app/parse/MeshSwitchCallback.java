/*
 * On success, passes the loaded MeshStorage to GroupConfigSender.switchMesh; errors are ignored,
 * and neither method uses owner.
 */
package app.parse;

import app.device.api.GroupConfigSender;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

class MeshSwitchCallback implements ResultCallBack<MeshStorage> {
    final ParseManager owner;

    MeshSwitchCallback(ParseManager parseManager) {
        this.owner = parseManager;
    }

    @Override
    public void onError(String code, String message) {
    }

    @Override
    public void onSuccess(MeshStorage meshStorage) {
        GroupConfigSender.getInstance().switchMesh(meshStorage);
    }

}

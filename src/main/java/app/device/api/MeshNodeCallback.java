/*
 * Builds mesh storage data for one device from a mesh node reply. On code -1 it reads the network
 * key, application key, IV index and unicast address from the reply body, and describes the given
 * device as a single node. It hands the MeshStorage built by MeshStorageService to the caller.
 * Other codes become errors unless the callback is null.
 */
package app.device.api;

import app.parse.JsonParser;
import app.parse.ParseManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorageService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class MeshNodeCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl owner;
    final ResultCallBack callback;
    final DeviceModel device;

    MeshNodeCallback(DeviceManagerImpl owner, ResultCallBack callback, DeviceModel device) {
        this.owner = owner; this.callback = callback; this.device = device;
    }

    @Override
    public void callback(String json, int code) {
        // -1 is the success code
        if (code == -1 && callback != null) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject body = JsonParser.getBody(obj);
                // Each getString or getInt throws when its field is missing; that failure is only
                // printed, and the caller gets no callback.
                String netKey = body.getString("netKey");
                String appKey = body.getString("appKey");
                String ivIndex = body.getString("ivIndex");
                int group = body.getInt("unicastAddress");
                List<MeshStorage.Node> nodes = new ArrayList<>();
                MeshStorage.Node node = new MeshStorage.Node();
                node.macAddress = device.getDeviceMac();
                // The device's getLocaDid value as four uppercase hex digits, so 26 becomes "001A"
                // and 4660 becomes "1234".
                node.unicastAddress = String.format("%04X", device.getLocaDid());
                node.deviceKey = "00000000000000000000000000000000";
                nodes.add(node);
                MeshStorage storage = MeshStorageService.getInstance().meshToJson2(appKey, netKey, ivIndex, group, nodes);
                callback.onSuccess(storage);
            } catch (Exception e) { e.printStackTrace(); }
            return;
        }
        // A null callback gets no error report.
        if (callback == null) return;
        // Code 0 maps to ERROR_103.
        if (code == 0) {
            callback.onError(com.dradafen.sdk.common.Error.ERROR_103.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_103.getHint());
        } else {
            callback.onError(code + "", com.dradafen.sdk.common.Error.getError(code).getHint());
        }
    }
}

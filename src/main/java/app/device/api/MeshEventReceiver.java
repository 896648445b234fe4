/*
 * Routes mesh library broadcasts to the owner by intent action. Scan, mesh, command, setting,
 * status response, online status, service create and service destroy each go to their own owner
 * method. OTA broadcasts become an OtaEvent carrying the event type and device info extras,
 * dispatched through the owner. Intents with no action or an unknown action are ignored.
 */
package app.device.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telink.sig.mesh.event.OtaEvent;
import com.telink.sig.mesh.model.OtaDeviceInfo;

class MeshEventReceiver extends BroadcastReceiver {
    final GroupConfigSender owner;
    MeshEventReceiver(GroupConfigSender owner) { this.owner = owner; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "com.telink.sig.mesh.ACTION_SCAN_EVENT":    owner.onScanEvent(intent); return;
            case "com.telink.sig.mesh.ACTION_MESH_EVENT":     owner.onMeshEvent(intent); return;
            case "com.telink.sig.mesh.ACTION_COMMAND_EVENT":  owner.onCommandEvent(intent); return;
            case "com.telink.sig.mesh.ACTION_SETTING_EVENT":  owner.onSettingEvent2(intent); return;
            case "com.telink.sig.mesh.ACTION_STATUS_RESPONSE": owner.onNotificationEvent(intent); return;
            case "ACTION_SERVICE_CREATE":                     owner.onServiceCreate(); return;
            case "ACTION_SERVICE_DESTROY":                    owner.onServiceDestroy(); return;
            case "com.telink.sig.mesh.ACTION_OTA":
                // The receiver itself is the event source, and the device info extra is cast, so
                // it must be an OtaDeviceInfo or absent.
                owner.dispatchEvent2(new OtaEvent(this,
                    intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                    (OtaDeviceInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_DEVICE_INFO")));
                return;
            case "com.telink.sig.mesh.ACTION_ONLINE_STATUS":  owner.onOnlineStatusNotify(intent); return;
            default: return;
        }
    }
}

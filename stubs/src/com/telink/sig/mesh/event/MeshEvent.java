// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.DeviceInfo;

/**
 * Provisioning, key binding and connection events about one node.
 */
public class MeshEvent extends Event<String> {

    public static final String EVENT_TYPE_PROVISION_SUCCESS = "com.telink.sig.mesh.PROVISION_SUCCESS";
    public static final String EVENT_TYPE_PROVISION_FAIL = "com.telink.sig.mesh.PROVISION_FAIL";
    public static final String EVENT_TYPE_KEY_BIND_SUCCESS = "com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS";
    public static final String EVENT_TYPE_KEY_BIND_FAIL = "com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL";
    public static final String EVENT_TYPE_AUTO_CONNECT_LOGIN = "com.telink.sig.mesh.AUTO_CONNECT_LOGIN";
    public static final String EVENT_TYPE_DISCONNECTED = "com.telink.sig.mesh.DISCONNECTED";
    public static final String EVENT_TYPE_DEVICE_OFFLINE = "com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE";

    private DeviceInfo deviceInfo;

    public MeshEvent(Object sender, String type, DeviceInfo deviceInfo) {
        super(sender, type);
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}

// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.OtaDeviceInfo;

public class OtaEvent extends Event<String> {

    public static final String EVENT_TYPE_OTA_SUCCESS = "com.telink.sig.mesh.OTA_SUCCESS";
    public static final String EVENT_TYPE_OTA_FAIL = "com.telink.sig.mesh.OTA_FAIL";
    public static final String EVENT_TYPE_OTA_PROGRESS = "com.telink.sig.mesh.OTA_PROGRESS";

    private OtaDeviceInfo deviceInfo;

    public OtaEvent(Object sender, String type, OtaDeviceInfo deviceInfo) {
        super(sender, type);
        this.deviceInfo = deviceInfo;
    }

    public OtaDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}

// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.event;

public class OnlineStatusEvent extends Event<String> {

    public static final String ONLINE_STATUS_NOTIFY = "com.telink.sig.mesh.ONLINE_STATUS_NOTIFY";

    public byte[] rawData;

    public OnlineStatusEvent(Object sender, String type, byte[] rawData) {
        super(sender, type);
        this.rawData = rawData;
    }
}

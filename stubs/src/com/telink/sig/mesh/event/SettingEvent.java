// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.event;

public class SettingEvent extends Event<String> {

    public static final String EVENT_TYPE_IV_UPDATE = "com.telink.sig.mesh.EVENT_TYPE_IV_UPDATE";

    private int info;

    public SettingEvent(Object sender, String type, int info) {
        super(sender, type);
        this.info = info;
    }

    public int getInfo() {
        return info;
    }
}

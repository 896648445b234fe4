// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class OtaDeviceInfo implements Serializable {

    public String macAddress;
    /** Percent done, 0 to 100. */
    public int progress;
}

// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model;

public enum DeviceBindState {
    UNBIND,
    BINDING,
    BOUND
}

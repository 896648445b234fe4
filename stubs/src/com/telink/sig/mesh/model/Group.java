// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class Group implements Serializable {

    public String name;
    public int address;
}

// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.util;

public class Strings {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

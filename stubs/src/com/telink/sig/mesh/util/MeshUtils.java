// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.util;

import java.security.SecureRandom;

public class MeshUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * length random bytes, for keys.
     */
    public static byte[] generateRandom(int length) {
        byte[] data = new byte[length];
        RANDOM.nextBytes(data);
        return data;
    }
}

// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.util;

import android.util.Log;

/**
 * The mesh library's log, written only while ENABLE is true.
 */
public class TelinkLog {

    private static final String TAG = "TelinkSigMesh";

    public static boolean ENABLE = true;

    public static void d(String msg) {
        if (ENABLE) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (ENABLE) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (ENABLE) {
            Log.e(TAG, msg);
        }
    }
}

/*
 * Keeps one random provisioner UUID per install in the private "telink_shared" preferences. It is
 * generated on the first request, and later calls return the stored value.
 */
package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SharedPreferenceHelper {

    private static final String PREFS_NAME = "telink_shared";
    private static final String KEY_LOCAL_UUID = "com.telink.sig.mesh.LOCAL_UUID";

    /**
     * This phone's provisioner UUID (32 upper-case hex digits), made once and then kept.
     */
    public static String getLocalUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_LOCAL_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            // apply writes to disk in the background, but later reads in the same process already
            // see the new value.
            sp.edit().putString(KEY_LOCAL_UUID, uuid).apply();
        }
        return uuid;
    }
}

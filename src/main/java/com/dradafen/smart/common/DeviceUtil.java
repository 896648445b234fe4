package com.dradafen.smart.common;

import android.app.Application;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * The phone's Android id, used to tell this phone apart; empty when none can be read.
     */
    public static String getDeviceId(Application application) {
        String id = null;
        if (application != null) {
            id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null: a missing application or id gives "".
        return id == null ? "" : id;
    }
}

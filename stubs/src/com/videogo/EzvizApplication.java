// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
package com.videogo;

import android.util.Log;

/**
 * Told when the app renames or deletes a camera device.
 */
public class EzvizApplication {

    private static final String TAG = "EzvizApplication";
    private static final EzvizApplication INSTANCE = new EzvizApplication();

    public static EzvizApplication getInstance() {
        return INSTANCE;
    }

    public void notifyDeviceNameChanged(int deviceId) {
        Log.d(TAG, "device name changed: " + deviceId);
    }

    public void notifyDeviceDeleted(int deviceId) {
        Log.d(TAG, "device deleted: " + deviceId);
    }
}

// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
package com.ezviz.sdk.configwifi;

/**
 * Wi-Fi configuration settings.
 */
public class Config {

    /** How long a Wi-Fi configuration waits for the camera, in seconds. */
    public static int mTimeoutSecond = 60;
}

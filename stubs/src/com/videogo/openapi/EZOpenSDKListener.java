// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
package com.videogo.openapi;

public class EZOpenSDKListener {

    public abstract static class EZStartConfigWifiCallback {

        /**
         * @param serial the camera being configured
         */
        public abstract void onStartConfigWifiCallback(String serial, EZConstants.EZWifiConfigStatus status);

        public void onError(int code, String description) {
        }
    }
}

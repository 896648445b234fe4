// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.light.parameter;

import com.telink.sig.mesh.model.DeviceInfo;

public class KeyBindParameters {

    private DeviceInfo deviceInfo;
    private byte[] appKey;
    private int appKeyIndex;
    private int netKeyIndex;
    private boolean fastBind;

    /**
     * @param fastBind true when deviceInfo.nodeInfo already holds the composition data, so it is
     *                 not read from the node
     */
    public static KeyBindParameters getDefault(DeviceInfo deviceInfo, byte[] appKey, int appKeyIndex,
                                               int netKeyIndex, boolean fastBind) {
        KeyBindParameters parameters = new KeyBindParameters();
        parameters.deviceInfo = deviceInfo;
        parameters.appKey = appKey;
        parameters.appKeyIndex = appKeyIndex;
        parameters.netKeyIndex = netKeyIndex;
        parameters.fastBind = fastBind;
        return parameters;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public byte[] getAppKey() {
        return appKey;
    }

    public int getAppKeyIndex() {
        return appKeyIndex;
    }

    public int getNetKeyIndex() {
        return netKeyIndex;
    }

    public boolean isFastBind() {
        return fastBind;
    }
}

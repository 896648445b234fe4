// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.light.parameter;

import com.telink.sig.mesh.ble.UnprovisionedDevice;

public class ProvisionParameters {

    private byte[] provisionData;
    private UnprovisionedDevice device;

    /**
     * @param provisionData from ProvisionDataGenerator.getProvisionData
     */
    public static ProvisionParameters getDefault(byte[] provisionData, UnprovisionedDevice device) {
        ProvisionParameters parameters = new ProvisionParameters();
        parameters.provisionData = provisionData;
        parameters.device = device;
        return parameters;
    }

    public byte[] getProvisionData() {
        return provisionData;
    }

    public UnprovisionedDevice getDevice() {
        return device;
    }
}

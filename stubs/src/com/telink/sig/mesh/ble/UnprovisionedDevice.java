// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.ble;

/**
 * A scanned device to provision, with the unicast address it is to get.
 */
public class UnprovisionedDevice {

    public AdvertisingDevice advertisingDevice;
    public int unicastAddress;

    public UnprovisionedDevice(AdvertisingDevice advertisingDevice, int unicastAddress) {
        this.advertisingDevice = advertisingDevice;
        this.unicastAddress = unicastAddress;
    }
}

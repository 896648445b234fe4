// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.light;

/**
 * The provisioning data block: network key (16), key index (2), flags (1), IV index (4),
 * unicast address (2); multi-byte fields big-endian.
 */
public class ProvisionDataGenerator {

    public static final int LENGTH = 25;

    public static byte[] getProvisionData(byte[] networkKey, int netKeyIndex, int ivUpdateFlag, int ivIndex, int unicastAddress) {
        byte[] data = new byte[LENGTH];
        System.arraycopy(networkKey, 0, data, 0, 16);
        data[16] = (byte) (netKeyIndex >> 8 & 0xFF);
        data[17] = (byte) (netKeyIndex & 0xFF);
        data[18] = (byte) ivUpdateFlag;
        data[19] = (byte) (ivIndex >> 24 & 0xFF);
        data[20] = (byte) (ivIndex >> 16 & 0xFF);
        data[21] = (byte) (ivIndex >> 8 & 0xFF);
        data[22] = (byte) (ivIndex & 0xFF);
        data[23] = (byte) (unicastAddress >> 8 & 0xFF);
        data[24] = (byte) (unicastAddress & 0xFF);
        return data;
    }
}

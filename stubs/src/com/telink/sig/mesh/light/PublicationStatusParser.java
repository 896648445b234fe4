// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.light;

/**
 * Reads Config Model Publication Status parameters: status (1), element address (2), publish
 * address (2), app key index and credential flag (2), TTL (1), period (1), retransmit (1),
 * model id (2 or 4); little-endian.
 */
public class PublicationStatusParser {

    public static PublicationStatusParser create() {
        return new PublicationStatusParser();
    }

    public StatusInfo parse(byte[] params) {
        StatusInfo info = new StatusInfo();
        if (params == null || params.length < 12) {
            return info;
        }
        info.status = params[0] & 0xFF;
        info.elementAddress = u16(params, 1);
        info.publishAddress = u16(params, 3);
        info.appKeyIndex = u16(params, 5) & 0x0FFF;
        info.credentialFlag = (params[6] >> 4) & 0x01;
        info.ttl = params[7] & 0xFF;
        info.period = params[8] & 0xFF;
        info.retransmit = params[9] & 0xFF;
        info.modelId = params.length >= 14 ? u16(params, 10) | u16(params, 12) << 16 : u16(params, 10);
        return info;
    }

    private static int u16(byte[] data, int index) {
        return (data[index] & 0xFF) | (data[index + 1] & 0xFF) << 8;
    }

    public static class StatusInfo {
        public int status;
        public int elementAddress;
        public int publishAddress;
        public int appKeyIndex;
        public int credentialFlag;
        public int ttl;
        public int period;
        public int retransmit;
        public int modelId;
    }
}

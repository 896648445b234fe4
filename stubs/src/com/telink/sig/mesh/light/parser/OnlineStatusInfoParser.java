// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.light.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an online-status notification: one byte giving the status length N of each record, then
 * records of address (2, little-endian), sequence number (1) and N status bytes.
 */
public class OnlineStatusInfoParser {

    public static OnlineStatusInfoParser create() {
        return new OnlineStatusInfoParser();
    }

    public List<OnlineStatusInfo> parseInfo(byte[] data) {
        List<OnlineStatusInfo> infos = new ArrayList<>();
        if (data == null || data.length < 1) {
            return infos;
        }
        int statusLen = data[0] & 0xFF;
        int recordLen = 3 + statusLen;
        for (int index = 1; index + recordLen <= data.length; index += recordLen) {
            OnlineStatusInfo info = new OnlineStatusInfo();
            info.address = (data[index] & 0xFF) | (data[index + 1] & 0xFF) << 8;
            info.sn = data[index + 2] & 0xFF;
            info.status = new byte[statusLen];
            System.arraycopy(data, index + 3, info.status, 0, statusLen);
            infos.add(info);
        }
        return infos;
    }

    public static class OnlineStatusInfo {
        public int address;
        public int sn;
        public byte[] status;
    }
}

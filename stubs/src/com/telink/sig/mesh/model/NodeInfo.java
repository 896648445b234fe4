// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the mesh stack keeps per node: address, element count, device key and composition data.
 * toVCNodeInfo() gives the record the stack takes back in MeshService.reattachNodes:
 * address (2, little-endian), element count (1), reserved (1), device key (16),
 * composition data length (2, little-endian), composition data.
 */
public class NodeInfo implements Serializable {

    public int nodeAdr;
    public int elementCnt;
    public byte[] deviceKey;
    public CompositionData cpsData;
    public int cpsDataLen;

    public byte[] toVCNodeInfo() {
        byte[] cps = cpsData == null ? new byte[0] : cpsData.raw;
        byte[] result = new byte[22 + cps.length];
        result[0] = (byte) (nodeAdr & 0xFF);
        result[1] = (byte) (nodeAdr >> 8 & 0xFF);
        result[2] = (byte) elementCnt;
        if (deviceKey != null) {
            System.arraycopy(deviceKey, 0, result, 4, Math.min(16, deviceKey.length));
        }
        result[20] = (byte) (cps.length & 0xFF);
        result[21] = (byte) (cps.length >> 8 & 0xFF);
        System.arraycopy(cps, 0, result, 22, cps.length);
        return result;
    }

    public static NodeInfo from(byte[] vcNodeInfo) {
        NodeInfo info = new NodeInfo();
        info.nodeAdr = (vcNodeInfo[0] & 0xFF) | (vcNodeInfo[1] & 0xFF) << 8;
        info.elementCnt = vcNodeInfo[2] & 0xFF;
        info.deviceKey = new byte[16];
        System.arraycopy(vcNodeInfo, 4, info.deviceKey, 0, 16);
        info.cpsDataLen = (vcNodeInfo[20] & 0xFF) | (vcNodeInfo[21] & 0xFF) << 8;
        if (info.cpsDataLen > 0) {
            byte[] cps = new byte[info.cpsDataLen];
            System.arraycopy(vcNodeInfo, 22, cps, 0, cps.length);
            info.cpsData = CompositionData.from(cps);
        }
        return info;
    }

    /**
     * Composition data page 0: company, product, version, replay cache size, features, then for
     * each element its location, the SIG model ids (2 bytes each) and vendor model ids (4 bytes
     * each), all little-endian.
     */
    public static class CompositionData implements Serializable {

        public int cid;
        public int pid;
        public int vid;
        public int crpl;
        public int features;
        public List<Element> elements = new ArrayList<>();
        byte[] raw;

        public static CompositionData from(byte[] data) {
            CompositionData cps = new CompositionData();
            cps.raw = data.clone();
            cps.cid = u16(data, 0);
            cps.pid = u16(data, 2);
            cps.vid = u16(data, 4);
            cps.crpl = u16(data, 6);
            cps.features = u16(data, 8);
            int index = 10;
            while (index + 4 <= data.length) {
                Element element = new Element();
                element.location = u16(data, index);
                int sigNum = data[index + 2] & 0xFF;
                int vendorNum = data[index + 3] & 0xFF;
                index += 4;
                for (int i = 0; i < sigNum && index + 2 <= data.length; i++, index += 2) {
                    element.sigModels.add(u16(data, index));
                }
                for (int i = 0; i < vendorNum && index + 4 <= data.length; i++, index += 4) {
                    element.vendorModels.add(u16(data, index) | u16(data, index + 2) << 16);
                }
                cps.elements.add(element);
            }
            return cps;
        }

        private static int u16(byte[] data, int index) {
            return (data[index] & 0xFF) | (data[index + 1] & 0xFF) << 8;
        }
    }

    public static class Element implements Serializable {
        public int location;
        public List<Integer> sigModels = new ArrayList<>();
        public List<Integer> vendorModels = new ArrayList<>();
    }
}

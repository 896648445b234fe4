// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A provisioned node as the app keeps it.
 */
public class DeviceInfo implements Serializable {

    public int meshAddress;
    public String macAddress;
    public int elementCnt;
    public byte[] deviceKey;
    public NodeInfo nodeInfo;
    public DeviceBindState bindState = DeviceBindState.UNBIND;
    /** Model ids the app key is bound to. */
    public List<Integer> boundModels = new ArrayList<>();
    /** Group addresses the node subscribes to. */
    public List<Integer> subList = new ArrayList<>();
    /** 1 on, 0 off, -1 unknown. */
    private int onOff = -1;
    private PublishModel publishModel;

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public PublishModel getPublishModel() {
        return publishModel;
    }

    public void setPublishModel(PublishModel publishModel) {
        this.publishModel = publishModel;
    }

    /**
     * The address of the first element that hosts the model, from the composition data; -1 when
     * the composition data is not known or no element hosts it.
     */
    public int getTargetEleAdr(int modelId) {
        if (nodeInfo == null || nodeInfo.cpsData == null) {
            return -1;
        }
        List<NodeInfo.Element> elements = nodeInfo.cpsData.elements;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).sigModels.contains(modelId & 0xFFFF) || elements.get(i).vendorModels.contains(modelId)) {
                return meshAddress + i;
            }
        }
        return -1;
    }
}

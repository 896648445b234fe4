// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model;

import java.io.Serializable;

/**
 * Periodic publication of one model: the element that hosts it, where it publishes (address) and
 * how often (period, ms).
 */
public class PublishModel implements Serializable {

    public int elementAddress;
    public int modelId;
    public int address;
    public int period;

    public PublishModel(int elementAddress, int modelId, int address, int period) {
        this.elementAddress = elementAddress;
        this.modelId = modelId;
        this.address = address;
        this.period = period;
    }
}

// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model;

/**
 * SIG server models a node may host.
 */
public enum SigMeshModel {
    SIG_MD_G_ONOFF_S((short) 0x1000),
    SIG_MD_LIGHTNESS_S((short) 0x1300);

    public final short modelId;

    SigMeshModel(short modelId) {
        this.modelId = modelId;
    }

    /**
     * The models an app key is bound to by default.
     */
    public static SigMeshModel[] getDefaultSelectList() {
        return values();
    }
}

// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model;

import java.io.Serializable;

/**
 * One access message received from a node. opcode holds the opcode bytes packed little-endian,
 * e.g. 82 04 gives 0x0482 and the vendor opcode FB 11 02 gives 0x0211FB.
 */
public class NotificationInfo implements Serializable {

    public int srcAdr;
    public int destAdr;
    public int opcode;
    public byte[] params;
}

// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model;

import java.io.Serializable;

/**
 * An access message to send: keys, destination, opcode (bytes packed little-endian, see
 * NotificationInfo) and parameters. rspMax is how many status replies are awaited.
 */
public class MeshCommand implements Serializable {

    public int netKeyIndex;
    public int appKeyIndex;
    public int rspMax;
    public int destAddress;
    public int opcode;
    public byte[] params;

    public static MeshCommand newInstance(int netKeyIndex, int appKeyIndex, int rspMax, int destAddress, int opcode) {
        MeshCommand command = new MeshCommand();
        command.netKeyIndex = netKeyIndex;
        command.appKeyIndex = appKeyIndex;
        command.rspMax = rspMax;
        command.destAddress = destAddress;
        command.opcode = opcode;
        return command;
    }
}

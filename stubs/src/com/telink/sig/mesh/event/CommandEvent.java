// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.MeshCommand;

public class CommandEvent extends Event<String> {

    public static final String EVENT_TYPE_CMD_COMPLETE = "com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE";
    public static final String EVENT_TYPE_CMD_ERROR_BUSY = "com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR_BUSY";

    private MeshCommand meshCommand;

    public CommandEvent(Object sender, String type, MeshCommand meshCommand) {
        super(sender, type);
        this.meshCommand = meshCommand;
    }

    public MeshCommand getMeshCommand() {
        return meshCommand;
    }
}

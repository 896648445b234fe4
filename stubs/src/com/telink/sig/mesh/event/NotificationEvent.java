// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.NotificationInfo;

/**
 * A status message from a node. Its type follows from the opcode (opcode bytes packed
 * little-endian, as in NotificationInfo).
 */
public class NotificationEvent extends Event<String> {

    public static final String EVENT_TYPE_DEVICE_ON_OFF_STATUS = "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS";
    public static final String EVENT_TYPE_PUBLICATION_STATUS = "com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS";
    public static final String EVENT_TYPE_SUB_OP_CONFIRM = "com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM";
    public static final String EVENT_TYPE_KICK_OUT_CONFIRM = "com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM";
    public static final String EVENT_TYPE_UNKNOWN_MESSAGE = "com.telink.sig.mesh.EVENT_TYPE_UNKNOWN_MESSAGE";

    /** Generic OnOff Status (82 04). */
    public static final int OPCODE_G_ONOFF_STATUS = 0x0482;
    /** Config Model Publication Status (80 19). */
    public static final int OPCODE_CFG_MODEL_PUB_STATUS = 0x1980;
    /** Config Model Subscription Status (80 1F). */
    public static final int OPCODE_CFG_MODEL_SUB_STATUS = 0x1F80;
    /** Config Node Reset Status (80 4A). */
    public static final int OPCODE_NODE_RESET_STATUS = 0x4A80;

    private byte[] rawData;
    private NotificationInfo notificationInfo;

    public NotificationEvent(Object sender, byte[] rawData, NotificationInfo notificationInfo) {
        super(sender, typeOf(notificationInfo));
        this.rawData = rawData;
        this.notificationInfo = notificationInfo;
    }

    private static String typeOf(NotificationInfo info) {
        if (info == null) {
            return EVENT_TYPE_UNKNOWN_MESSAGE;
        }
        switch (info.opcode) {
            case OPCODE_G_ONOFF_STATUS:
                return EVENT_TYPE_DEVICE_ON_OFF_STATUS;
            case OPCODE_CFG_MODEL_PUB_STATUS:
                return EVENT_TYPE_PUBLICATION_STATUS;
            case OPCODE_CFG_MODEL_SUB_STATUS:
                return EVENT_TYPE_SUB_OP_CONFIRM;
            case OPCODE_NODE_RESET_STATUS:
                return EVENT_TYPE_KICK_OUT_CONFIRM;
            default:
                return EVENT_TYPE_UNKNOWN_MESSAGE;
        }
    }

    public byte[] getRawData() {
        return rawData;
    }

    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }
}

// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.model.message.config;

/**
 * Config Model Publication Set parameters. period is kept in the message's one-byte form: 6 bits
 * of steps and 2 bits of resolution (100 ms, 1 s, 10 s, 10 min).
 */
public class PubSetMessage {

    private static final int[] RESOLUTIONS = {100, 1000, 10 * 1000, 10 * 60 * 1000};

    public int elementAddress;
    public int publishAddress;
    public int appKeyIndex;
    public int ttl = 0xFF;
    public int period;
    public int retransmit;
    public int modelId;
    public boolean sig;

    /**
     * @param periodMillis publication period in ms, rounded down to what the one-byte form holds
     */
    public static PubSetMessage createDefault(int elementAddress, int publishAddress, int appKeyIndex,
                                              int periodMillis, int modelId, boolean sig) {
        PubSetMessage message = new PubSetMessage();
        message.elementAddress = elementAddress;
        message.publishAddress = publishAddress;
        message.appKeyIndex = appKeyIndex;
        message.modelId = modelId;
        message.sig = sig;
        for (int resolution = 0; resolution < RESOLUTIONS.length; resolution++) {
            int steps = periodMillis / RESOLUTIONS[resolution];
            if (steps <= 0x3F) {
                message.period = resolution << 6 | steps;
                break;
            }
        }
        return message;
    }

    /**
     * The period in ms.
     */
    public static int periodMillis(int period) {
        return (period & 0x3F) * RESOLUTIONS[period >> 6 & 0x03];
    }
}

/*
 * Request/response flag of a packet, stored as index 0 or 1; getType maps an index back and treats
 * any other value, such as 2 or -1, as REQUEST.
 */
package com.dradafen.smart.manager.cmd.type;

public enum PacketType {
    REQUEST(0),RESPONSE(1);
    int index;

    PacketType(int index) {
        this.index = index;
    }

    public static PacketType getType(int minIndex) {
        PacketType[] packetTypes = PacketType.values();
        for (PacketType packetType : packetTypes) {
            if (packetType.index == minIndex) {
                return packetType;
            }
        }
        return REQUEST;
    }

    public int getIndex() {
        return index;
    }
}

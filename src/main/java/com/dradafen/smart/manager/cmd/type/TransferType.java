/*
 * Transfer mode of a packet by numeric index, 0 for direct and 1 for transparent; getType falls
 * back to TRANSFER_DIRECT for anything but 1, so an unknown index such as 5 reads as direct.
 */
package com.dradafen.smart.manager.cmd.type;

public enum  TransferType {
    TRANSFER_DIRECT(0),TRANSFER_TRANSPARENCY(1);

    int index;

    TransferType(int index) {
        this.index = index;
    }


    public static TransferType getType(int minIndex) {
        TransferType[] transferTypes = TransferType.values();
        for (TransferType transferType : transferTypes) {
            if (transferType.index == minIndex) {
                return transferType;
            }
        }
        return TRANSFER_DIRECT;
    }

    public int getIndex() {
        return index;
    }
}

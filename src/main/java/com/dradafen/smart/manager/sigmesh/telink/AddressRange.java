package com.dradafen.smart.manager.sigmesh.telink;

import java.io.Serializable;

/**
 * A range of mesh addresses, low and high both included.
 */
public class AddressRange implements Serializable {

    /**
     * Serializable because Mesh, which is written to a file whole, holds one.
     */
    public int low;
    public int high;

    public AddressRange(int low, int high) {
        this.low = low;
        this.high = high;
    }
}

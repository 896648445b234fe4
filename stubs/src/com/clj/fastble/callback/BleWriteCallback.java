// Stand-in for FastBLE (com.clj.fastble, not served by any registry): only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    /**
     * @param current   packets written so far, 1-based
     * @param total     packets in this write
     * @param justWrite the packet just written
     */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}

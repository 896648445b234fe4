// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
package com.videogo.openapi.bean;

/**
 * One storage (SD card) of a camera.
 */
public class EZStorageStatus {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_FORMATTING = 3;

    private final int index;
    private final int status;
    private final int formatRate;

    public EZStorageStatus(int index, int status, int formatRate) {
        this.index = index;
        this.status = status;
        this.formatRate = formatRate;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 0 normal, 3 formatting.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Percent of a format done.
     */
    public int getFormatRate() {
        return formatRate;
    }
}

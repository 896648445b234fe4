package com.videogo.http.bean;

/**
 * "data" of the camera open platform's device status answer (getDeviceStatusInfo): the number of
 * storage cards (-1 when the camera has no card slot) and their state string, one character per
 * card ('0' none, '1' not initialised, '2' damaged, '3' formatting), padded with '-'.
 */
public class CameraDeviceStatus {
    /**
     * If never set, this stays 0, meaning no cards, which differs from -1, no slot.
     */
    private int diskNum;
    /**
     * Character i describes card i; only the first diskNum characters count, the rest is '-'
     * padding.
     */
    private String diskState;

    public int getDiskNum() {
        return diskNum;
    }

    public void setDiskNum(int diskNum) {
        this.diskNum = diskNum;
    }

    public String getDiskState() {
        return diskState;
    }

    public void setDiskState(String diskState) {
        this.diskState = diskState;
    }

    @Override
    public String toString() {
        return "CameraDeviceStatus{" +
                "diskNum=" + diskNum +
                ", diskState='" + diskState + '\'' +
                '}';
    }
}

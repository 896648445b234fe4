/*
 * Pairs a device id with a status value for group use. Two instances count as equal when their did
 * values match, whatever their status.
 */
package com.dradafen.smart.manager.model;

public class GroupDevice {
    private int did;
    private int groupDeviceStatus;

    public GroupDevice() {

    }

    public GroupDevice(int did) {
        this.did = did;
    }

    /**
     * Casts obj without a type check, so the argument must be a non-null GroupDevice.
     * groupDeviceStatus is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        return did == ((GroupDevice) obj).did;
    }

    public int getDid() {
        return did;
    }

    public int getGroupDeviceStatus() {
        return groupDeviceStatus;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setGroupDeviceStatus(int groupDeviceStatus) {
        this.groupDeviceStatus = groupDeviceStatus;
    }
}

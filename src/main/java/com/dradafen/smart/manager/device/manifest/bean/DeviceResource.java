/*
 * Stores a set of int values for one device kind. There is a device set and a parallel group set
 * of plain, open, close and auto values, plus two hints, a product name value and control values.
 * The class has no logic beyond getters and setters. The no-argument constructor assigns nothing,
 * so every field reads 0 until its setter runs or it is written directly.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

/**
 * 设备资源
 */

public class DeviceResource implements Serializable {

    /**
     * Device-level set; each of these four has a group counterpart below with the same suffix
     * (Icon, OpenIcon, CloseIcon, AutoIcon).
     */
    private int deviceIcon;
    private int deviceOpenIcon;
    private int deviceCloseIcon;
    private int deviceAutoIcon;

    /**
     * Group-level counterparts of the four device fields above, read and written through their own
     * getters and setters.
     */
    private int groupIcon;
    private int groupOpenIcon;
    private int groupCloseIcon;
    private int groupAutoIcon;

    /**
     * Public, so callers may assign these directly as well as through setDeviceCloseHint and
     * setDeviceOpenHint; both routes change the same field.
     */
    public int deviceCloseHint;
    public int deviceOpenHint;

    /**
     * Held as an int, not a String, like every other field in this class.
     */
    private int deviceProductName;

    /**
     * These control values come only in a plain and a close variant, with no open or auto variant,
     * for both device and group.
     */
    public int deviceControlIcon;
    public int deviceControlCloseIcon;
    public int groupControlIcon;
    public int groupControlCloseIcon;

    public DeviceResource() {
    }

    public int getDeviceAutoIcon() {
        return deviceAutoIcon;
    }

    public int getDeviceCloseHint() {
        return deviceCloseHint;
    }

    public int getDeviceCloseIcon() {
        return deviceCloseIcon;
    }

    public int getDeviceControlCloseIcon() {
        return deviceControlCloseIcon;
    }

    public int getDeviceControlIcon() {
        return deviceControlIcon;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public int getDeviceOpenHint() {
        return deviceOpenHint;
    }

    public int getDeviceOpenIcon() {
        return deviceOpenIcon;
    }

    public int getDeviceProductName() {
        return deviceProductName;
    }

    public int getGroupAutoIcon() {
        return groupAutoIcon;
    }

    public int getGroupCloseIcon() {
        return groupCloseIcon;
    }

    public int getGroupControlCloseIcon() {
        return groupControlCloseIcon;
    }

    public int getGroupControlIcon() {
        return groupControlIcon;
    }

    public int getGroupIcon() {
        return groupIcon;
    }

    public int getGroupOpenIcon() {
        return groupOpenIcon;
    }

    public void setDeviceAutoIcon(int deviceAutoIcon) {
        this.deviceAutoIcon = deviceAutoIcon;
    }

    public void setDeviceCloseHint(int deviceCloseHint) {
        this.deviceCloseHint = deviceCloseHint;
    }

    public void setDeviceCloseIcon(int deviceCloseIcon) {
        this.deviceCloseIcon = deviceCloseIcon;
    }

    public void setDeviceControlCloseIcon(int deviceControlCloseIcon) {
        this.deviceControlCloseIcon = deviceControlCloseIcon;
    }

    public void setDeviceControlIcon(int deviceControlIcon) {
        this.deviceControlIcon = deviceControlIcon;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceOpenHint(int deviceOpenHint) {
        this.deviceOpenHint = deviceOpenHint;
    }

    public void setDeviceOpenIcon(int deviceOpenIcon) {
        this.deviceOpenIcon = deviceOpenIcon;
    }

    public void setDeviceProductName(int deviceProductName) {
        this.deviceProductName = deviceProductName;
    }

    public void setGroupAutoIcon(int groupAutoIcon) {
        this.groupAutoIcon = groupAutoIcon;
    }

    public void setGroupCloseIcon(int groupCloseIcon) {
        this.groupCloseIcon = groupCloseIcon;
    }

    public void setGroupControlCloseIcon(int groupControlCloseIcon) {
        this.groupControlCloseIcon = groupControlCloseIcon;
    }

    public void setGroupControlIcon(int groupControlIcon) {
        this.groupControlIcon = groupControlIcon;
    }

    public void setGroupIcon(int groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupOpenIcon(int groupOpenIcon) {
        this.groupOpenIcon = groupOpenIcon;
    }
}

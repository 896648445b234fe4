/*
 * Holds one device connected to the router: its name, MAC, type, IP and access type, its current
 * down and up rates, its online and blacklist flags, its bandwidth-limit settings and its
 * child-device settings. Flags are kept as int values rather than booleans, and every instance
 * reports the same list item type, so a multi-type BaseQuickAdapter renders them all with one
 * layout. Being Serializable, the whole bean can be placed in an Intent or Bundle as a single
 * value.
 */
package com.dradafen.iot.view.device.router.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ConnectDeviceBean implements MultiItemEntity,Serializable {
    private String devName ;//设备名称
    private String devMac;//设备MAC地址
    /**
     * Starts at 0 explicitly, so a bean built without calling setDevType reads as type 0.
     */
    private int devType = 0 ;//设备类型
    /**
     * The rates are doubles while the limits below are ints, so code comparing a rate with its
     * limit mixes the two types.
     */
    private double dsrate ;//下行速率
    private double usrate ;//上行速率
    private int online ;//在线状态 0-离线 1-在线
    private int blacklist ;//是否是黑名单
    private int accessType;//接入方式
    private String ip;//ip地址
    /**
     * Like the other flags here, this is an int rather than a boolean; the shown code sets no
     * range for it.
     */
    private int rateLimitEnable;//该设备是否支持带宽管理
    private int dsrateLimit ;//下行上限 0-无限
    private int usrateLimit ;//上行上限 0-无限
    private int childEnable;//是否允许接入子设备
    private int childListCount;//子设备数量



    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevMac() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public double getDsrate() {
        return dsrate;
    }

    public void setDsrate(double dsrate) {
        this.dsrate = dsrate;
    }

    public double getUsrate() {
        return usrate;
    }

    public void setUsrate(double usrate) {
        this.usrate = usrate;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getRateLimitEnable() {
        return rateLimitEnable;
    }

    public void setRateLimitEnable(int rateLimitEnable) {
        this.rateLimitEnable = rateLimitEnable;
    }

    public int getDsrateLimit() {
        return dsrateLimit;
    }

    public void setDsrateLimit(int dsrateLimit) {
        this.dsrateLimit = dsrateLimit;
    }

    public int getUsrateLimit() {
        return usrateLimit;
    }

    public void setUsrateLimit(int usrateLimit) {
        this.usrateLimit = usrateLimit;
    }

    public int getChildEnable() {
        return childEnable;
    }

    public void setChildEnable(int childEnable) {
        this.childEnable = childEnable;
    }

    public int getChildListCount() {
        return childListCount;
    }

    public void setChildListCount(int childListCount) {
        this.childListCount = childListCount;
    }

    /**
     * Always 1, whatever the field values are. A multi-type adapter therefore picks the layout
     * registered for type 1 for every device, and showing devices differently would need this
     * method to return other values.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}

/*
 * Holds the Wi-Fi settings as plain values: a merge flag, plus an enable flag, an SSID and a
 * password for each of the two radios named r24g and r5g. The flags are ints rather than booleans.
 * Nothing here checks the values or ties them together; for example, mergeWifi does not change the
 * other fields.
 */
package com.dradafen.iot.view.device.router.bean;

public class WifiSettingBean {

    private int mergeWifi;
    private int r24gEnable;
    private int r5gEnable;
    private String r24gSsid;
    private String r24gPwd;
    private String r5gSsid;
    private String r5gPwd;

    public int getMergeWifi() {
        return mergeWifi;
    }

    public void setMergeWifi(int mergeWifi) {
        this.mergeWifi = mergeWifi;
    }

    public int getR24gEnable() {
        return r24gEnable;
    }

    public void setR24gEnable(int r24gEnable) {
        this.r24gEnable = r24gEnable;
    }

    public int getR5gEnable() {
        return r5gEnable;
    }

    public void setR5gEnable(int r5gEnable) {
        this.r5gEnable = r5gEnable;
    }

    public String getR24gSsid() {
        return r24gSsid;
    }

    public void setR24gSsid(String r24gSsid) {
        this.r24gSsid = r24gSsid;
    }

    public String getR24gPwd() {
        return r24gPwd;
    }

    public void setR24gPwd(String r24gPwd) {
        this.r24gPwd = r24gPwd;
    }

    public String getR5gSsid() {
        return r5gSsid;
    }

    public void setR5gSsid(String r5gSsid) {
        this.r5gSsid = r5gSsid;
    }

    public String getR5gPwd() {
        return r5gPwd;
    }

    public void setR5gPwd(String r5gPwd) {
        this.r5gPwd = r5gPwd;
    }

    /**
     * Every value is wrapped in single quotes, ints included, so mergeWifi 1 prints as
     * mergeWifi='1' and a null SSID prints as r24gSsid='null'.
     */
    @Override
    public String toString() {
        return "WifiSettingBean{" +
                "mergeWifi='" + mergeWifi + '\'' +
                ", r24gEnable='" + r24gEnable + '\'' +
                ", r5gEnable='" + r5gEnable + '\'' +
                ", r24gSsid='" + r24gSsid + '\'' +
                ", r24gPwd='" + r24gPwd + '\'' +
                ", r5gSsid='" + r5gSsid + '\'' +
                ", r5gPwd='" + r5gPwd + '\'' +
                '}';
    }
}

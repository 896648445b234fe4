package com.dradafen.smart.bean.result;

/**
 * The type Ble info.
 */
public class BleInfo {


    /**
     * did : string
     * localId : string
     * mac : string
     * pid : string
     */

    private String did;
    /**
     * All four identifiers are held as strings, unlike the int ids in the other device beans.
     */
    private String localId;
    private String mac;
    private String pid;

    /**
     * 获取 did
     *
     * @return the did
     */
    public String getDid() {
        return did;
    }

    /**
     * 获取 localId
     *
     * @return the local id
     */
    public String getLocalId() {
        return localId;
    }

    /**
     * 获取 mac
     *
     * @return the mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * 获取 pid
     *
     * @return the pid
     */
    public String getPid() {
        return pid;
    }

    /**
     * 设置 did
     *
     * @param did the did
     */
    public void setDid(String did) {
        this.did = did;
    }

    /**
     * 设置 localId
     *
     * @param localId the local id
     */
    public void setLocalId(String localId) {
        this.localId = localId;
    }

    /**
     * 设置 mac
     *
     * @param mac the mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * 设置 pid
     *
     * @param pid the pid
     */
    public void setPid(String pid) {
        this.pid = pid;
    }
}

/*
 * Holds a list of BLE device entries, each a plain set of did, localId, mac and pid strings with
 * no checks or derived values.
 */
package com.dradafen.smart.bean;

import java.util.List;

public class BleInfo {

    /**
     * Null until setBle is called; getBle returns the stored list itself, not a copy.
     */
    private List<BleBean> ble;

    public List<BleBean> getBle() {
        return ble;
    }

    public void setBle(List<BleBean> ble) {
        this.ble = ble;
    }

    public static class BleBean {
        private String did;
        private String localId;
        private String mac;
        private String pid;

        public String getDid() {
            return did;
        }

        public String getLocalId() {
            return localId;
        }

        public String getMac() {
            return mac;
        }

        public String getPid() {
            return pid;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setLocalId(String localId) {
            this.localId = localId;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}

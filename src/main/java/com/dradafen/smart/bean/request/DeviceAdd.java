/*
 * Groups one or more device entries under shared values (classification, Wi-Fi SSID, id and
 * roomId), mirroring the JSON sample in the class comment. The entries are instances of the static
 * nested AddDeviceDTOListBean. DeviceScanInfo.toDeviceDTOSBean builds one such entry from a
 * scanned device, so a list of converted scan results can be handed to setAddDeviceDTOList. All
 * members are getters and setters that store and return values unchanged.
 */
package com.dradafen.smart.bean.request;

import java.util.List;

public class DeviceAdd {


    /**
     * addDeviceDTOList : [{"deviceAddress":"string","deviceVersion":"string","locaDid":1,"mainDeviceId":1,"name":"string","pid":"string"}]
     * classification : 1
     * deviceWifiSSID : string
     * id : 1
     * roomId : 1
     */

    private int classification;
    private String deviceWifiSSID;
    private int id;
    private int roomId;
    /**
     * Null until set; the setter keeps the caller's list reference, so the entries are shared with
     * the caller, not copied.
     */
    private List<AddDeviceDTOListBean> addDeviceDTOList;

    public List<AddDeviceDTOListBean> getAddDeviceDTOList() {
        return addDeviceDTOList;
    }

    public void setAddDeviceDTOList(List<AddDeviceDTOListBean> addDeviceDTOList) {
        this.addDeviceDTOList = addDeviceDTOList;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getDeviceWifiSSID() {
        return deviceWifiSSID;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Static, so DeviceScanInfo can create it as new DeviceAdd.AddDeviceDTOListBean() without an
     * outer DeviceAdd.
     */
    public static class AddDeviceDTOListBean {
        /**
         * deviceAddress : string
         * deviceVersion : string
         * locaDid : 1
         * mainDeviceId : 1
         * name : string
         * pid : string
         */

        private String deviceAddress;
        private String deviceVersion;
        /**
         * toDeviceDTOSBean always writes 0 here; any other value has to be set afterwards through
         * setLocaDid.
         */
        private int locaDid;
        private int mainDeviceId;
        private String name;
        /**
         * toDeviceDTOSBean fills this from DeviceScanInfo.deviceProduct, while deviceAddress
         * receives the scanned deviceMac.
         */
        private String pid;

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public String getDeviceVersion() {
            return deviceVersion;
        }

        public void setDeviceVersion(String deviceVersion) {
            this.deviceVersion = deviceVersion;
        }

        public int getLocaDid() {
            return locaDid;
        }

        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }

        public int getMainDeviceId() {
            return mainDeviceId;
        }

        public void setMainDeviceId(int mainDeviceId) {
            this.mainDeviceId = mainDeviceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}

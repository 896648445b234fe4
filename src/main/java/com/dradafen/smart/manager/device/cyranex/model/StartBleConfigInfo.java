/*
 * Groups the settings for one BLE scan and configuration run: vendor, type and subtype filters, a
 * target mac, scan and configuration timeouts, a type-filter switch, a uid and a flag for clearing
 * previously filtered devices. It only stores and returns these values and does no range checking,
 * so a timeout or flag left unset reads as 0.
 */
package com.dradafen.smart.manager.device.cyranex.model;

import java.io.Serializable;
import java.util.List;

public class StartBleConfigInfo implements Serializable {

    /**
     * The list is kept by reference: setVendorIds stores the caller's list and getVendorIds
     * returns that same object, so later changes made by either side are shared.
     */
    private List<String> vendorIds;     // 厂商ID
    private String       type;          // 产品第一类型
    private String       subtype;       // 产品第二类型
    private String       mac;
    private int          scanTimeout;   // 扫描超时
    private int          configTimeout; // 配网超时
    private int          typeCheck;     // 设备类型过滤使能
    private String       uid;
    private int          clearBlacklist;// 是否清空之前被过滤掉的设备信息

    public int getClearBlacklist() {
        return clearBlacklist;
    }

    public int getConfigTimeout() {
        return configTimeout;
    }

    public String getMac() {
        return mac;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    public int getTypeCheck() {
        return typeCheck;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getVendorIds() {
        return vendorIds;
    }

    public void setClearBlacklist(int clearBlacklist) {
        this.clearBlacklist = clearBlacklist;
    }

    public void setConfigTimeout(int configTimeout) {
        this.configTimeout = configTimeout;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeCheck(int typeCheck) {
        this.typeCheck = typeCheck;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVendorIds(List<String> vendorIds) {
        this.vendorIds = vendorIds;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("StartBleConfigInfo{");
        // A null vendorIds prints as null; otherwise the list's own toString is used, e.g. [1, 2].
        sb.append("vendorIds=").append(vendorIds);
        sb.append(", type='").append(type).append('\'');
        sb.append(", subtype='").append(subtype).append('\'');
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", scanTimeout=").append(scanTimeout);
        sb.append(", configTimeout=").append(configTimeout);
        sb.append(", typeCheck=").append(typeCheck);
        sb.append(", uid='").append(uid).append('\'');
        // The clearBlacklist value appears under the label clearBlack in this output.
        sb.append(", clearBlack=").append(clearBlacklist);
        sb.append('}');
        return sb.toString();
    }
}

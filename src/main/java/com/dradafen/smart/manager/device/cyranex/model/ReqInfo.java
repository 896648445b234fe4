package com.dradafen.smart.manager.device.cyranex.model;

/**
 * The "reqInfo" part of a provisioning request: vendor id, type, subtype and mac.
 */
public class ReqInfo {

    /**
     * Setters only; these fields are written to be sent and never read here.
     */
    private String vendorId;
    private String type;
    private String subtype;
    private String mac;

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}

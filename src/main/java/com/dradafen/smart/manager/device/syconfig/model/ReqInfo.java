/*
 * Holds the filter for a gateway BLE scan: one vendor id or a list of them, a type, a subtype and
 * a MAC, all as strings.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import java.util.List;

/**
 * What a gateway scans BLE devices for: vendor id(s), product type and subtype, and MAC.
 */
public class ReqInfo {
    public String vendorId;
    /**
     * Sits beside vendorId, so a request can carry one id or several. Both are null until set.
     */
    public List<String> vendorIds;
    public String type;
    public String subtype;
    /**
     * A String, null until set, like every other field in this class.
     */
    public String mac;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public List<String> getVendorIds() {
        return vendorIds;
    }

    public void setVendorIds(List<String> vendorIds) {
        this.vendorIds = vendorIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}

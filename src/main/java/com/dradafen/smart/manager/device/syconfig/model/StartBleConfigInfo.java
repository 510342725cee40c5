/*
 * Mutable holder of parameters for starting a configuration run: vendor ids, device type and
 * subtype, MAC, scan and configuration timeouts, a type-check flag, a user id and a
 * blacklist-clearing flag. Each value is set through a setter after default construction.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so int fields start at 0 and references at null
 * until the setters run.
 */
public class StartBleConfigInfo implements Serializable {

    /**
     * Holds the list reference as given, and getVendorIds returns that same list, so a change made
     * through either side shows up in both.
     */
    public List<String> vendorIds;
    public String type;
    public String subtype;
    public String mac;
    public int scanTimeout; //扫描超时
    public int configTimeout;//配网超时
    public int typeCheck;//类型校验
    public String uid;
    /**
     * An int flag that is 0 when never set, like the timeouts and typeCheck.
     */
    public int clearBlacklist;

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
        // The clearBlacklist field prints under the label clearBlack, so log searches must use
        // that label.
        return "StartBleConfigInfo{" +
                "vendorIds=" + vendorIds +
                ", type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                ", mac='" + mac + '\'' +
                ", scanTimeout=" + scanTimeout +
                ", configTimeout=" + configTimeout +
                ", typeCheck=" + typeCheck +
                ", uid='" + uid + '\'' +
                ", clearBlack=" + clearBlacklist +
                '}';
    }
}

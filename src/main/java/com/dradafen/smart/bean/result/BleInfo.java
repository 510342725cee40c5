/*
 * Carries four String identifiers for a Bluetooth device (did, localId, mac, pid) with getters and
 * setters; all are null until set, and nothing checks their format.
 */
package com.dradafen.smart.bean.result;

/**
 * <p>Title: 蓝牙信息</p>
 *
 */
public class BleInfo {
    public String did;
    public String localId;
    public String mac;
    public String pid;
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

/*
 * Holds a gateway's BLE scan result as a list of entries, each with did, localId, mac and pid
 * strings.
 */
package com.dradafen.smart.bean;

import java.util.List;

/**
 * The BLE devices a gateway reports after a scan.
 */
public class BleInfo {
    /**
     * Public like its accessors, so it can be read or set either way. It is null until set.
     */
    public List<BleBean> ble;

    public List<BleBean> getBle() {
        return ble;
    }

    public void setBle(List<BleBean> ble) {
        this.ble = ble;
    }

    /**
     * A static nested class, so entries can be built without a BleInfo. All four fields are
     * Strings, even the ids, and each is null until set.
     */
    public static class BleBean {
        public String did;
        public String localId;
        public String mac;
        public String pid;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getLocalId() {
            return localId;
        }

        public void setLocalId(String localId) {
            this.localId = localId;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}

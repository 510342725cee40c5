/*
 * Wraps a list of Aligenie entries, each carrying a device's did, locaDid, address, pid, cpsData
 * and three aligenie strings (product id, auth value, secret). Fields are public with getters and
 * setters; the list is stored and returned as given and may be null.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * <p>Title: MESH设备配置信息</p>
 *
 */
public class MeshConfigInfo {
    public List<Aligenie> deviceInfoList;

    public List<Aligenie> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<Aligenie> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    /**
     * Static nested class, so entries can be built without a MeshConfigInfo.
     */
    public static class Aligenie {
        public String aligenieAuthValue;
        public String aligenieProductId;
        public String aligenieSecret;
        public int did;
        public String deviceAddress;
        public String pid;
        public String cpsData;
        public int locaDid;

        public String getAligenieAuthValue() {
            return aligenieAuthValue;
        }

        public String getAligenieProductId() {
            return aligenieProductId;
        }

        /**
         * Declared to return Object though the field is a String, so callers must cast the result
         * to use it as text.
         */
        public Object getAligenieSecret() {
            return aligenieSecret;
        }

        public String getCpsData() {
            return cpsData;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public int getDid() {
            return did;
        }

        public int getLocaDid() {
            return locaDid;
        }

        public String getPid() {
            return pid;
        }

        public void setAligenieAuthValue(String aligenieAuthValue) {
            this.aligenieAuthValue = aligenieAuthValue;
        }

        public void setAligenieProductId(String aligenieProductId) {
            this.aligenieProductId = aligenieProductId;
        }

        public void setAligenieSecret(String aligenieSecret) {
            this.aligenieSecret = aligenieSecret;
        }

        public void setCpsData(String cpsData) {
            this.cpsData = cpsData;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public void setDid(int did) {
            this.did = did;
        }

        /**
         * Writes the same field as setLocaDid below, so a caller using either name sets the same
         * locaDid value.
         */
        public void setLocaDId(int locaDId) {
            this.locaDid = locaDId;
        }

        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        @Override
        public String toString() {
            // Prints every field, including aligenieSecret, and labels locaDid as localDId, so the
            // output shows that label rather than the field name.
            return "Aligenie{" +
                    "aligenieAuthValue='" + aligenieAuthValue + '\'' +
                    ", aligenieProductId='" + aligenieProductId + '\'' +
                    ", aligenieSecret='" + aligenieSecret + '\'' +
                    ", did=" + did +
                    ", deviceAddress='" + deviceAddress + '\'' +
                    ", pid='" + pid + '\'' +
                    ", localDId=" + locaDid +
                    '}';
        }
    }
}

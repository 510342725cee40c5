/*
 * Carries the devices of one add request to the cloud as a list of entries. Each entry has name,
 * pid, address and version strings, plus a local id and a main device id as ints.
 */
package com.dradafen.smart.bean.request;

import java.util.List;

/**
 * The devices of one add request to the cloud.
 */
public class DeviceAdd {
    /**
     * Holds one entry per device in the request and is null until set.
     */
    public List<AddDeviceDTOListBean> addDeviceDTOList;

    public List<AddDeviceDTOListBean> getAddDeviceDTOList() {
        return addDeviceDTOList;
    }

    public void setAddDeviceDTOList(List<AddDeviceDTOListBean> addDeviceDTOList) {
        this.addDeviceDTOList = addDeviceDTOList;
    }

    /**
     * A static nested class, so entries are made on their own and then added to the list.
     */
    public static class AddDeviceDTOListBean {
        public String name;
        public String pid;
        public String deviceAddress;
        public String deviceVersion;
        /**
         * locaDid and mainDeviceId are ints, so an entry built without setting them carries 0, not
         * null.
         */
        public int locaDid;
        public int mainDeviceId;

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
    }
}

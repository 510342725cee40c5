/*
 * Holds one page of device log entries together with size and totalPageNum; the list getter never
 * returns null.
 */
package com.dradafen.smart.bean.result;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: Log日志</p>
 *
 */
public class LogInfo {

    public int size;
    public int totalPageNum;
    public List<DeviceLogListBean> deviceLogList;

    /**
     * Creates and stores an empty ArrayList when the field is null, so the result is never null
     * and items added to it stay in this object; after setDeviceLogList(null), the next call
     * creates a fresh list.
     */
    public List<DeviceLogListBean> getDeviceLogList() {
        if (deviceLogList == null) {
            deviceLogList = new ArrayList<>();
        }
        return deviceLogList;
    }

    public int getSize() {
        return size;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setDeviceLogList(List<DeviceLogListBean> deviceLogList) {
        this.deviceLogList = deviceLogList;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    /**
     * createTime is a String here, unlike the long timestamps in the other result classes, so it
     * is not parsed or compared as a number in this class.
     */
    public static class DeviceLogListBean {
        public String createTime;
        public String statusInfo;

        public String getCreateTime() {
            return createTime;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }
    }

}

/*
 * Holds usage figures for one device: its id, useNum and useTime as ints, each with a getter and
 * setter; all default to 0, and the unit of useTime is not fixed here.
 */
package com.dradafen.smart.bean.result;

/**
 * <p>Title: 灯使用信息</p>
 *
 */
public class LampUseModel {

    public int deviceId;
    public int useNum;
    public int useTime;

    public int getDeviceId() {
        return deviceId;
    }

    public int getUseNum() {
        return useNum;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

}

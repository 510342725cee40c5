/*
 * Countdown entry tying a device id to a target time and a target string. It extends
 * LitePalSupport, which gives each instance save and delete operations against the local database.
 */
package com.dradafen.smart.manager.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CountDownModel extends LitePalSupport implements Serializable {


    public int id;
    public int deviceId;
    public long targetTime;
    public String target;

    public CountDownModel(int deviceId, long targetTime, String target) {
        this.deviceId = deviceId;
        this.targetTime = targetTime;
        this.target = target;
    }

    /**
     * No-argument constructor for code that creates an instance first and fills its fields through
     * setters.
     */
    public CountDownModel() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getTarget() {
        return target;
    }

    public long getTargetTime() {
        return targetTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }
}

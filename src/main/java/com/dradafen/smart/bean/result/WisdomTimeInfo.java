package com.dradafen.smart.bean.result;

/**
 * One timing of a scene: its id, whether it is on, and its time rule.
 */
public class WisdomTimeInfo {
    public int wtId;
    public int status;
    public TimeInfo timeInfo;

    public int getWtId() {
        return wtId;
    }

    public void setWtId(int wtId) {
        this.wtId = wtId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }
}

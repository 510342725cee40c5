// Stand-in for the EZVIZ camera module's alarm settings of a device.
package com.videogo.http.bean;

public class CameraDeviceInfo {
    private int defence;
    private int alarmSoundMode;

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }
}

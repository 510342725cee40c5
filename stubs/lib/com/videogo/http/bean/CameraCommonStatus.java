// Stand-in for the EZVIZ camera module's switch status.
package com.videogo.http.bean;

public class CameraCommonStatus {
    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}

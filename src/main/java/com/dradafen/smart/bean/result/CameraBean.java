/*
 * Holds a camera's serial, name and validation code as strings, plus an int status.
 */
package com.dradafen.smart.bean.result;

/**
 * A camera as the cloud describes it.
 */
public class CameraBean {
    public String deviceSerial;
    public String deviceName;
    public String validateCode;
    /**
     * status is an int, so a bean that was never set reads 0 here, while the string fields read
     * null.
     */
    public int status;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

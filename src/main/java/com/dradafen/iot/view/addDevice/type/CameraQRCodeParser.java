package com.dradafen.iot.view.addDevice.type;

import android.content.Context;

/**
 * Reads the QR code on a camera: lines (split at line breaks) of the maker's site, the serial
 * number (9 letters or digits), the verification code (6 capital letters) and, when present, the
 * model.
 */
public class CameraQRCodeParser {
    private String serialNoStr;
    private String serialVeryCodeStr;
    private String deviceType;

    public void parseResultString(String result) {
        serialNoStr = null;
        serialVeryCodeStr = null;
        deviceType = null;
        if (result == null) return;
        String[] lines = result.trim().split("[\\r\\n]+");
        int i = 0;
        if (lines.length > 0 && lines[0].contains(".")) i = 1;
        if (i < lines.length) serialNoStr = lines[i++].trim();
        if (i < lines.length) serialVeryCodeStr = lines[i++].trim();
        if (i < lines.length) deviceType = lines[i].trim();
    }

    /**
     * Whether the code held a camera's serial number and verification code.
     */
    public boolean isValidate(Context context) {
        return serialNoStr != null && serialNoStr.matches("[A-Za-z0-9]{9}")
                && serialVeryCodeStr != null && serialVeryCodeStr.matches("[A-Z]{6}");
    }

    public String getSerialNoStr() {
        return serialNoStr;
    }

    public String getSerialVeryCodeStr() {
        return serialVeryCodeStr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String toString() {
        return "CameraQRCodeParser{serialNoStr='" + serialNoStr + "', deviceType='" + deviceType + "'}";
    }
}

// Stand-in for the EZVIZ camera module's app hooks: the settings screen and device names.
package com.videogo;

public interface ICamera {
    Class getDeviceSettingsClass();

    String getDeviceName(int deviceId);
}

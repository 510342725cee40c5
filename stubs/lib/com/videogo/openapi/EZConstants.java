// Stand-in for the EZVIZ SDK constants: Wi-Fi configuration modes and statuses.
package com.videogo.openapi;

public class EZConstants {
    public enum EZWiFiConfigMode {
        EZWiFiConfigWave
    }

    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTING, DEVICE_WIFI_CONNECTED, DEVICE_PLATFORM_REGISTED
    }
}

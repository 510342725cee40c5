// Stand-in for the EZVIZ Wi-Fi configuration manager: its log switch.
package com.ezviz.sdk.configwifi;

public final class EZWiFiConfigManager {
    public static boolean logEnabled;

    private EZWiFiConfigManager() {
    }

    public static void showLog(boolean show) {
        logEnabled = show;
    }
}

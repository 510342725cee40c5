package com.dradafen.iot.common;

import android.content.Context;
import android.net.wifi.WifiInfo;

/**
 * The SDK's WiFiUtil with what the add-device pages ask of the current connection, read afresh
 * on each call.
 */
public class WiFiUtil extends com.dradafen.smart.common.WiFiUtil {
    private static WiFiUtil sInstance;

    public static synchronized WiFiUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WiFiUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public WiFiUtil(Context context) {
        super(context);
    }

    public boolean checkWifiOpen() {
        return isWifiEnabled();
    }

    /**
     * The SSID of the current network without its quotes, or "" when there is none.
     */
    public String getSSID() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) return "";
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public boolean is5GHZWifi() {
        WifiInfo info = wifiManager.getConnectionInfo();
        int frequency = info == null ? 0 : info.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }
}

/*
 * Lazily creates one shared holder of the system WifiManager from the first Context passed to
 * getInstance and reports whether Wi-Fi is enabled; a nested enum maps cipher names to codes 0 to
 * 3.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WiFiUtil {
    public WifiManager wifiManager;
    public WifiInfo wifiInfo;
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object; the
     * instance keeps the Context from the first call, and contexts passed later are ignored.
     */
    public static volatile WiFiUtil instance;

    public static WiFiUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (WiFiUtil.class) {
                if (instance == null) {
                    instance = new WiFiUtil(context);
                }
            }
        }
        return instance;
    }
    /**
     * wifiInfo is read once here and is not refreshed afterwards.
     */
    public WiFiUtil(Context context) {
        // 取得WifiManager对象
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 取得WifiInfo对象
        wifiInfo = wifiManager.getConnectionInfo();
    }

    // wifi功能是否已开启
    public boolean isWifiEnabled() {
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }


    public enum Data {
        WIFI_CIPHER_NOPASS(0), WIFI_CIPHER_WEP(1), WIFI_CIPHER_WPA(2), WIFI_CIPHER_WPA2(3);

        public final int value;

        Data(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }
    }
}

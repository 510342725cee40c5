/*
 * Reports a Wi-Fi switch failure with the SSID the phone is connected to right now.
 */
package app.activate.ap;

import android.net.wifi.WifiInfo;

import com.dradafen.smart.common.WiFiUtil;

public class WifiSsidFailureRunnable implements Runnable {

    public final SwitchWifiTimeoutTask owner;

    public WifiSsidFailureRunnable(SwitchWifiTimeoutTask task) {
        owner = task;
    }

    @Override
    public void run() {
        WiFiUtil util = WiFiUtil.getInstance(owner.owner.owner.context);
        // The shared WiFiUtil's cached connection info is refreshed first, so the SSID is current;
        // with no info the string "NULL" is sent.
        util.wifiInfo = util.wifiManager.getConnectionInfo();
        WifiInfo wifiInfo = util.wifiInfo;
        String ssid = wifiInfo == null ? "NULL" : wifiInfo.getSSID();
        owner.owner.owner.activateListener.onConnectWifiFailure(ssid);
    }
}

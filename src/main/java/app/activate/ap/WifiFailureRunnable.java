/*
 * Passes a given SSID to the listener's onConnectWifiFailure on the executor, without reading the
 * current Wi-Fi state.
 */
package app.activate.ap;

public class WifiFailureRunnable implements Runnable {
    public final ApActivator owner;
    public final String ssid;

    public WifiFailureRunnable(ApActivator activator, String wifiSsid) {
        owner = activator;
        ssid = wifiSsid;
    }

    @Override
    public void run() {
        owner.activateListener.onConnectWifiFailure(ssid);
    }
}

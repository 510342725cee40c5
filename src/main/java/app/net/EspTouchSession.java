package app.net;

import android.content.Context;

import app.net.esptouch.EspTouchParams;
import app.net.esptouch.EspTouchTask;

/**
 * One EspTouch run: the router's SSID, BSSID and password sent to unconfigured devices by the
 * lengths of UDP packets, for at most the given time.
 */
public class EspTouchSession {

    public final Config config = new Config();
    public final EspTouchTask task;

    public EspTouchSession(String ssid, String bssid, String password, int timeoutMillis, Context context) {
        EspTouchParams params = new EspTouchParams();
        params.waitTimeout = timeoutMillis;
        task = new EspTouchTask(ssid, bssid, password, params, context);
    }

    public static class Config {
        /**
         * Whether the SSID's own bytes are sent, as they must be for a hidden network.
         */
        public boolean enabled = true;
    }
}

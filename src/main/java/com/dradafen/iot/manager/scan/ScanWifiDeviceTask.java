/*
 * Scans Wi-Fi on the main looper every five seconds, for up to maxPasses passes, and reports the
 * networks whose SSID contains a match of a regex. startScan checks Wi-Fi, the location permission
 * and, on API 28 and later, the location providers. It then registers a scan-results receiver and
 * posts scanRunnable. Each broadcast runs onScanResults, which hands that pass's matches to
 * callback.onSuccess and records them by SSID in found. When the passes run out or stopScan is
 * called, the receiver is unregistered and callback.end gets each distinct SSID seen, in
 * first-seen order, with its latest result.
 */
package com.dradafen.iot.manager.scan;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Looks for the hotspots of devices waiting to be set up: scans Wi-Fi every few seconds and hands
 * on the networks whose name matches the pattern, until stopScan or the given number of passes.
 */
public class ScanWifiDeviceTask {
    /**
     * Gap between scans; each run of scanRunnable posts itself again after this delay.
     */
    private static final long SCAN_INTERVAL_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by SSID, so a network seen on several passes keeps one entry holding its newest
     * result; emptied by every successful startScan.
     */
    private final Map<String, GTScanResult> found = new LinkedHashMap<>();
    private Context context;
    private WifiManager wifiManager;
    private BroadcastReceiver receiver;
    private ScanResultCallback callback;
    private Pattern pattern;
    private int passesLeft;

    private final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // The post-decrement tests the old value: maxPasses 3 scans at 0, 5 and 10 s, and the
            // run at 15 s finds 0 and calls stopScan. A maxPasses of 0 or less stops on the first
            // run, and end gets an empty list.
            if (wifiManager != null && passesLeft-- > 0) {
                wifiManager.startScan();
                handler.postDelayed(this, SCAN_INTERVAL_MS);
            } else {
                stopScan();
            }
        }
    };

    /**
     * 0: started; -1: Wi-Fi is off; -2: no location permission; -3: location is off.
     */
    public int startScan(String regex, int maxPasses, Context context, ScanResultCallback callback) {
        // The application context holds the receiver registration and is kept for stopScan's
        // unregister.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        // Each failure code returns before the callback, pattern and receiver are replaced.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) return -1;
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return -2;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && !isGpsOpen(this.context)) return -3;
        this.callback = callback;
        // A malformed regex throws PatternSyntaxException here, before any receiver is registered.
        this.pattern = Pattern.compile(regex);
        this.passesLeft = maxPasses;
        found.clear();
        // Lets startScan be called while a scan runs: the old loop and receiver are dropped
        // without a call to callback.end.
        handler.removeCallbacks(scanRunnable);
        if (receiver != null) {
            this.context.unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onScanResults();
            }
        };
        // Registered before the first post, so the broadcast for the first scan has a listener.
        this.context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        handler.post(scanRunnable);
        return 0;
    }

    private void onScanResults() {
        if (wifiManager == null || callback == null) return;
        List<GTScanResult> pass = new ArrayList<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            // find() accepts a match anywhere in the SSID; only a regex starting with ^ limits it
            // to the start.
            if (result.SSID != null && pattern.matcher(result.SSID).find()) {
                GTScanResult hit = new GTScanResult(result);
                pass.add(hit);
                found.put(result.SSID, hit);
            }
        }
        // Called on every broadcast, with an empty list when nothing matched on that pass.
        callback.onSuccess(pass);
    }

    public void stopScan() {
        handler.removeCallbacks(scanRunnable);
        // Once receiver is null, a second stopScan, or one before any successful start, neither
        // unregisters nor calls end.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            if (callback != null) callback.end(new ArrayList<>(found.values()));
        }
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on; a missing LocationManager gives
        // false.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void startLocationSettingPage(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void startWifiSettingPage(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Whether the start of the Wi-Fi name matches the pattern.
     */
    public static boolean match(String regex, String ssid) {
        // As in onScanResults, find() matches anywhere in the name, and a null SSID gives false.
        return ssid != null && Pattern.compile(regex).matcher(ssid).find();
    }
}

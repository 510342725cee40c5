/*
 * Reacts to Wi-Fi broadcasts on behalf of HeartManager. When the radio is disabled, it clears TCP
 * data and tells device-list listeners. When the Wi-Fi network reports connected, it starts
 * HeartManager's scan thread. Scan-result broadcasts are accepted but do nothing.
 */
package app.device.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.tcp.TcpManager;

/**
 * Wifi状态变化监听器
 */
public class WifiStateReceiver extends BroadcastReceiver {
    public final HeartManager heartManager;

    public WifiStateReceiver(HeartManager heartManager) {
        this.heartManager = heartManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:  //这个监听wifi的打开与关闭，与wifi的连接无关
                // A missing extra yields 0, which is WIFI_STATE_DISABLING; only
                // WIFI_STATE_DISABLED acts in the inner switch, and every other state falls
                // through.
                final int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        TcpManager.getInstance().cleanTcpData();
                        // Listeners are notified after cleanTcpData, so the change is reported
                        // once the TCP data is gone.
                        ListenerRegistry.getInstance().onDeviceListStatusChanged();
                        break;
                }
                break;
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                LogUtil.e("HeartManager", "networkInfo " + (networkInfo == null) + " networkInfo.isConnected()=" + (networkInfo != null ? networkInfo.isConnected() : "false"));
                // A missing NetworkInfo or a disconnected state does nothing here; only radio-off
                // clears data.
                if (networkInfo != null && networkInfo.isConnected()) {
                    final WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    LogUtil.e("HeartManager", "wifiInfo " + (wifiInfo == null));
                    if (wifiInfo != null)
                        LogUtil.v("HeartManager", "onReceive() called with: action = [" + action + "], wifiInfo = [" + wifiInfo.toString() + "]");

                    // Runs on every connected broadcast even when wifiInfo is null, since wifiInfo
                    // is only logged.
                    HeartManager.startScanThread(heartManager);
                }
                break;
        }
    }
}

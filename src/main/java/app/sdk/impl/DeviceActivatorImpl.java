/*
 * Drives a Wi-Fi provisioning run for one DeviceActivator. createActivator builds and returns the
 * activator, and stopActivate delegates to it. startActivate resets its state and starts the
 * timeout timer. It then launches the ESPTouch task, the UDP config worker and two UDP observers.
 * A start is ignored while the activating flag is set. Failures found before launching are
 * reported to the listener with DeviceConfigError codes, and exceptions during start are printed
 * and logged. createActivator must be called before the other two methods.
 */
package app.sdk.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.text.TextUtils;

import app.activate.DeviceActivator;
import app.activate.EsptouchAsyncTask;
import app.activate.UdpSYConfigTask;
import app.udp.UdpManager;
import app.sdk.SdkCore;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;

public class DeviceActivatorImpl implements IDeviceActivator {
    /**
     * Replaced on each createActivator call; the previous instance is not stopped here.
     */
    public DeviceActivator activator;

    public DeviceActivatorImpl() {
    }

    @Override
    public void startActivate() {
        DeviceActivator activator = this.activator;
        // Starts only when activating is false. The flags, scan info and workers below are then
        // reset or replaced, so the new run does not see the previous run's state.
        if (!activator.activating.get()) {
            try {
                activator.activating.set(true);
                activator.finished.set(false);
                activator.pwdSet.set(false);
                activator.scanInfo = null;
                activator.espTouchTask = new EsptouchAsyncTask();
                // The Handler has no looper argument, so it binds to the calling thread's looper.
                activator.configWorker = new UdpSYConfigTask(activator.deviceSsid, new Handler(), activator.activateType, activator.productList);
                // The timer starts before the checks below, so it is already running if one of
                // them fails.
                activator.timeoutTimer.start();
                // An empty SSID fails the run only when ESPTouch is enabled; in that case the
                // listener gets ERROR_202 and the activator is stopped.
                if (TextUtils.isEmpty(activator.wifiSsid) && activator.espTouchEnabled) {
                    LogUtil.e("DeviceActivator", "SSID \u4e3a\u7a7a---- \u914d\u7f51\u4f1a\u5931\u8d25-----");
                    activator.listener.onFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                    activator.stopActivate();
                    return;
                }
                Context context = SdkCore.getApplication();
                // 1 = TYPE_WIFI
                boolean wifiConnected = false;
                // Any exception while reading the network state leaves wifiConnected false.
                try {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
                        wifiConnected = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ERROR_201 needs all three conditions together: no active Wi-Fi network, an empty
                // SSID and ESPTouch enabled.
                if (!wifiConnected && TextUtils.isEmpty(activator.wifiSsid) && activator.espTouchEnabled) {
                    activator.listener.onFailed(DeviceConfigError.ERROR_201.getErrorCode(), DeviceConfigError.ERROR_201.getMsg());
                    return;
                }
                WifiInfo wifiInfo = WiFiUtil.getInstance(activator.context).wifiInfo;
                String bssid;
                // A null WifiInfo yields the literal string "NULL", which is not empty and is sent
                // as the BSSID. An empty or null BSSID from a present WifiInfo is replaced by the
                // fixed value below.
                if (wifiInfo == null) {
                    bssid = "NULL";
                } else {
                    bssid = wifiInfo.getBSSID();
                }
                if (TextUtils.isEmpty(bssid)) {
                    LogUtil.e("DeviceActivator",
                            "bssid \u4e3a\u7a7a---- -----\u8d4b\u503c\u4e00\u4e2a\u56fa\u5b9a\u7684bssid");
                    bssid = "02:7d:5f:2c:3a:32";
                }
                // 90% of DeviceActivator.timeoutMillis, truncated to an int and passed as a string. For
                // example, 60000 gives "54000".
                String timeout = (int) (DeviceActivator.timeoutMillis * 0.9) + "";
                if (activator.espTouchEnabled) {
                    // The task receives its arguments in the order SSID, BSSID, password, timeout.
                    activator.espTouchTask.execute(new String[]{activator.wifiSsid, bssid, activator.wifiPassword, timeout});
                } else {
                    LogUtil.e("DeviceActivator", "WARN ESPTouchConfigTask not enable");
                }
                // The config worker and both observers start whether or not ESPTouch is enabled.
                activator.configWorker.start();
                // The observers are added only after the config worker has started.
                UdpManager.getInstance().addObserver(activator.scanObserver);
                UdpManager.getInstance().addObserver(activator.setPwdObserver);
            } catch (Exception e) {
                // An exception skips every later step of the start; it is printed and logged, and
                // the listener is not called from here.
                e.printStackTrace();
                LogUtil.e("DeviceActivator", "WARN ESPTouchConfigTask \u542f\u52a8\u62a5\u9519");
            }
        }
    }

    @Override
    public DeviceActivator createActivator(ActivateParameters parameters, IActivateListener listener) {
        activator = new DeviceActivator(parameters, listener);
        return activator;
    }

    @Override
    public void stopActivate() {
        // Delegates to the current activator, so createActivator must have been called first.
        activator.stopActivate();
    }
}

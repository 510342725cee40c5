/*
 * Drives AP-mode Wi-Fi provisioning. The constructor copies the activation parameters, builds a
 * product filter from the device SSID or a comma-separated product list, and creates the overall
 * countdown and a Timer. Wi-Fi broadcasts from WifiStateReceiver, or a manual refreshSsid poll,
 * feed onSsidChanged, which tells apart the device's own hotspot, the target router and any other
 * network. Reaching the router while currentStep is 1 moves the flow to step 2 and starts the UDP
 * config task. isDeviceMatched screens scan replies, and onDeviceFound sends login and MQTT
 * details to a found device. stop sets the shared stopped flag and tears down the three UDP tasks,
 * the timers, the observers and the receiver.
 */
package app.activate.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import app.util.StringUtil;
import app.sdk.SdkCore;
import app.activate.DeviceActivator;
import app.activate.UdpSYConfigTask;
import app.activate.UdpSYSetPasswordTask;
import app.activate.UdpSYSetRouterInfoTask;
import app.device.command.LocalDataDao;
import app.udp.UdpManager;
import app.smart.sdk.manager.device.pid.PidCache;
import app.cmd.product.DeviceIdParser;
import app.util.ExecutorProvider;
import app.net.body.RequestBodyUtil;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;
import com.dradafen.smart.manager.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ap配网
 */
public class ApActivator {

    /**
     * Hotspot SSID of the device being configured, plus the SSID and password of the router it
     * should join; wifiSsid must not be null, because onSsidChanged calls equals on it.
     */
    public String deviceSsid, wifiSsid, wifiPwd;
    public String productList = "";

    public Context context;

    public IApActivateListener activateListener;
    public CountDownTimer countDownTimer;
    public Timer timer;
    public Handler handler;
    public int versionMatched;

    /**
     * Provisioning step: startSendInfoThread only proceeds from 1 and then sets 2, and refreshSsid
     * does nothing while it is still 0.
     */
    public int currentStep = 0;
    //是否开启本地设备初始化
    public boolean localDeviceEnable;
    //跳过配网
    public boolean skipEnable;
    //数据过滤条件
    public String filterFlag = "";
    //UDP线程
    public UdpSYConfigTask apThread;
    //连接设备线程
    public UdpSYSetRouterInfoTask handlerThread;
    public UdpSYSetPasswordTask deviceConnectThread;

    /**
     * Cross-thread flags: stopped is set by stop and turns startSendInfoThread into a no-op, and
     * sendInfoRunning keeps step 2 from starting twice.
     */
    public AtomicBoolean step2Started = new AtomicBoolean(false);
    public AtomicBoolean activeFlag = new AtomicBoolean(false); //配网开始标记
    public AtomicBoolean stopped = new AtomicBoolean(false);
    public AtomicBoolean sendInfoRunning = new AtomicBoolean(false);
    public List<String> brandList;
    public int brandMatched;
    public AtomicBoolean matchFlag = new AtomicBoolean(false);
    public List<String> filterProducts = new ArrayList<>();

    /**
     * Defaults in milliseconds (15 s and 5 s); the constructor overwrites both from the
     * parameters.
     */
    public long connectWifiTimeout = 15000L;
    public long switchWifiTimeout = 5000L;

    /**
     * Overall limit in milliseconds, 90 s by default; it is static, so the value each constructor
     * writes is shared by every ApActivator.
     */
    public static int timeOut = 90 * 1000;

    public WifiStateReceiver wifiReceiver;
    /**
     * Result observers that stop detaches from the UdpManager singleton.
     */
    public UdpManager.UdpObserver<DeviceScanInfo> scanCallback;
    public UdpManager.UdpObserver<SetRouterInfoResult> routerInfoCallback;
    public UdpManager.UdpObserver<SetPwdResult> pwdCallback;
    public DeviceScanInfo scanInfo;

    /**
     * The context comes from SdkCore.getApplication(), not from the parameters, and the Handler
     * binds to the looper of the thread that runs this constructor.
     */
    public ApActivator(ActivateParameters parameters , IApActivateListener activateListener) {
        this.context = SdkCore.getApplication();
        this.deviceSsid = parameters.getActivateDeviceSsid();
        this.wifiSsid = parameters.getActivateWifiSsid();
        this.wifiPwd = parameters.getActivateWifiPwd();
        this.versionMatched = parameters.getActivateVersionMatched();
        this.productList = parameters.getActivateProductList();
        this.localDeviceEnable = parameters.getActivateLocalDeviceEnable();
        this.connectWifiTimeout = parameters.getActivateConnectWifiTime();
        this.switchWifiTimeout  = parameters.getActivateSwitchWifiTime();
        this.skipEnable = parameters.getActivateSkipEnable();
        this.brandMatched = parameters.getActivateBrandMatched();
        this.brandList = parameters.getActivateBrandList();
        this.timeOut = (int)parameters.getActivateTimeOut();
        this.activateListener = activateListener;
        String ssid = this.deviceSsid;
        String brand = this.productList;
        handler = new Handler();
        // A device SSID takes priority: its parsed product code becomes the only filter entry, and
        // productList is not used for filtering, although it is still passed to the UDP task.
        if (!TextUtils.isEmpty(ssid)) {
            filterProducts.add(PidCache.parseDeviceSsid(ssid));
        } else {
            if (!TextUtils.isEmpty(brand)) {
                // Each comma-separated entry is parsed as QR info and contributes TYPE followed by
                // SUBTYPE, so two entries give two filter codes; with both inputs empty the list
                // stays empty and isDeviceMatched skips its product check.
                String[] brands = brand.split(",");
                for (int i = 0; i < brands.length; i++) {
                    QRInfo qrInfo = QRInfo.toQRInfo(brands[i]);
                    filterProducts.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
                }
            }
        }

        LogUtil.i("SYApConfigTask", StringUtil.newBuilder("SYApConfigTask  filterFlag=[").append(filterFlag).append("]").toString());
        // Ticks once per second over timeOut milliseconds and receives this activator as its
        // owner.
        countDownTimer = new ConfigCountDownTimer(this, timeOut, 1000);
        timer = new Timer();
    }

    public final void onSsidChanged(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            // Both ends are read before any stripping: "Home" in quotes first loses the leading
            // quote (giving Home") and then the trailing one, ending as Home. WifiInfo.getSSID
            // reports names wrapped in quotes this way.
            char first = ssid.charAt(0);
            char last = ssid.charAt(ssid.length() - 1);
            if (first == '"') {
                ssid = ssid.substring(1);
            }

            if (last == '"') {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
        }
        // Device hotspot names: seven alphanumeric groups joined by underscores, of lengths 1 to
        // 6, 2, 4, 2, 4, 6 and 2.
        String PATTERN_SYAP = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";

        // Checked before the router name, so while the phone is still on the hotspot nothing
        // happens and a later broadcast or refreshSsid call has to arrive.
        if (PidCache.matchesPattern(PATTERN_SYAP, ssid)) { //仍连接着设备的ap
            LogUtil.i("SYApConfigTask", "当前连的还是设备的ap ssid=" + ssid);
        } else if (wifiSsid.equals(ssid)) { //连接上配置的路由
            LogUtil.i("SYApConfigTask", "收到wifi连接成功的");
            startSendInfoThread();
        } else { //当前连接的不是指定的路由
            LogUtil.e("SYApConfigTask", "当前连接的" + ssid + "，要配置的路由:" + wifiSsid + ",不一致请重连");
            // The wrong-network report runs on the shared executor instead of the calling thread,
            // which for the receiver is the main thread.
            ExecutorProvider.INSTANCE.getExecutor().execute(new WifiFailureRunnable(this, ssid));
        }
    }

    /**
     * synchronized, so a broadcast and a refreshSsid call arriving together cannot both pass the
     * guard before sendInfoRunning is set.
     */
    public final synchronized void startSendInfoThread() {
        LogUtil.e("SYApConfigTask", "进入方法-----------------startSendInfoThread-------------------");
        // Refuses after stop, outside step 1, or once step 2 has already been started.
        if (stopped.get() || currentStep != 1 || sendInfoRunning.get()) {
            return;
        } else {
            LogUtil.e("SYApConfigTask", "-----------------startSendInfoThread 开始-------------------");
        }
        LogUtil.d("SYApConfigTask", "SYApConfigTask onSuccess step 2");
        ExecutorProvider.INSTANCE.getExecutor().execute(new ConfigStepTwoRunnable(this));
        currentStep = 2;
        step2Started.set(true);
        sendInfoRunning.set(true);
        // The UDP config task runs in MODE_ONE with the device SSID and product list and reports
        // through the handler created in the constructor.
        apThread = new UdpSYConfigTask(deviceSsid, handler, DeviceActivator.MODE_ONE, productList);
        apThread.start();
        // From step 2 on, Wi-Fi broadcasts are no longer needed; the field is cleared so stop does
        // not unregister the receiver again, and a failed unregister is only printed.
        if (wifiReceiver != null) {
            try {
                context.unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止配网
     */
    public void stop() {
        // Set first, so a startSendInfoThread call racing with this teardown returns early.
        stopped.set(true);
        // The router-info and config tasks are each stopped by clearing running, interrupting,
        // quitting and removing every queued callback and message from their handlers; the
        // password task uses its own stopTask.
        if (handlerThread != null) {
            handlerThread.running.set(false);
            handlerThread.interrupt();
            handlerThread.quit();
            handlerThread.handler.removeCallbacksAndMessages(null);
        }
        if (apThread != null) {
            apThread.running.set(false);
            apThread.interrupt();
            apThread.quit();
            apThread.handler.removeCallbacksAndMessages(null);
        }
        if (deviceConnectThread != null) {
            deviceConnectThread.stopTask();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A cancelled java.util.Timer cannot schedule new tasks, so this Timer cannot be reused
        // after stop.
        if (timer != null) {
            timer.cancel();
        }
        UdpManager.getInstance().removeObserver(scanCallback);
        UdpManager.getInstance().removeObserver(routerInfoCallback);
        UdpManager.getInstance().removeObserver(pwdCallback);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is why the call is wrapped.
        if (wifiReceiver != null) {
            try {
                context.unregisterReceiver(wifiReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns Wi-Fi broadcasts into onSsidChanged calls; only a connected network-state change that
     * carries a WifiInfo extra gets that far.
     */
    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            int i = -1;
            // Two-stage string switch: the hash picks a case and equals confirms it, leaving i at
            // -1 for any other action, including the registered scan-results broadcast, which
            // therefore does nothing.
            switch (action.hashCode()) {
                case -1875733435:
                    if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) { //WiFi开关状态
                        i = 0;
                    }
                    break;
                case -343630553:
                    if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {//WiFi连接状态
                        i = 1;
                    }
                    break;
            }
            switch (i) {
                case 0:
                    // A Wi-Fi on/off change is recognised but triggers nothing.
                    break;
                case 1:
                    // The WifiInfo extra is read only once NetworkInfo reports connected; a
                    // missing extra drops the broadcast.
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo != null) {
                        if (networkInfo.isConnected()) { //WIFI连接成功
                            WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                            if (wifiInfo != null) {
                                String ssid = wifiInfo.getSSID();
                                onSsidChanged(ssid);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Polls the current connection as a backup to the broadcast path and does nothing before
     * provisioning has moved past step 0.
     */
    public void refreshSsid() {
        LogUtil.i("SYApConfigTask", StringUtil.newBuilder("进入--刷新当前的ssid---mCurrentStep=[")
                .append(currentStep).append("]").toString());
        if (currentStep > 0) {
            LogUtil.i("SYApConfigTask", "刷新当前的ssid,以防没有收到广播包导致配置失败");
            WiFiUtil wiFiUtil = WiFiUtil.getInstance(context);
            // The fresh connection info is stored back on the WiFiUtil singleton before it is
            // read.
            wiFiUtil.wifiInfo = wiFiUtil.wifiManager.getConnectionInfo();
            WifiInfo wifiInfo = wiFiUtil.wifiInfo;
            // With no connection info the literal NULL is passed on; it has no underscores and so
            // fails the hotspot pattern, and unless the router is named NULL it is reported as a
            // wrong network.
            String ssid = wifiInfo == null ? "NULL" : wifiInfo.getSSID();
            onSsidChanged(ssid);
        }
    }

    /**
     * Listens for Wi-Fi on/off, scan results and connection changes, and keeps the receiver
     * reference so that startSendInfoThread and stop can unregister it.
     */
    public final void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiReceiver = new WifiStateReceiver();
        context.registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * Starts the password task for a device found by the scan, using the device id and IP from the
     * scan info (the ip argument is only logged), the local time-zone offset and the current
     * user's MQTT details.
     */
    public void onDeviceFound(DeviceScanInfo deviceScanInfo, String ip) {
        // The user record is looked up in local storage by the SDK's current user id.
        UserModel userModel = LocalDataDao.getInstance().findUser(SdkCore.getInstance().getUserId());
        // A set bit 6 in the device attribute selects the fixed variant of the user's MQTT info.
        boolean isFixed = RequestBodyUtil.getBit(deviceScanInfo.getAttribute(), 6) == 1;
        MqttInfo mqttInfo = userModel.getMqttInfo(isFixed);
        LogUtil.d("SYApConfigTask", "receiver() called with: deviceScanInfo = ["
                + deviceScanInfo + "], ip = [" + ip + "]  userModel=" + userModel);
        //收到设备消息 配置登录信息
        deviceConnectThread = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(), deviceScanInfo.getDeviceIp(),
                handler, RequestBodyUtil.getTimeZoneOffset(), mqttInfo);
        deviceConnectThread.start();

    }


    /**
     * Accepts a scan reply only if it passes three checks in order: a product subcode found in
     * filterProducts (skipped when the list is empty or the product is null), a non-null version,
     * and a brand that DeviceIdParser recognises.
     */
    public boolean isDeviceMatched(DeviceScanInfo deviceScanInfo) {
        if (deviceScanInfo.getDeviceProduct() != null && filterProducts.size() != 0
                && !filterProducts.contains(DeviceIdParser.getInstance().getSubcode(deviceScanInfo.getDeviceProduct()))) {
            LogUtil.e("SYApConfigTask", "当前收到的设备不是要配置的设备类型 DeviceProduct=[" + DeviceIdParser.getInstance().getSubcode(deviceScanInfo.getDeviceProduct()) + "]"
                    + "   filterFlag=[" + filterFlag + "]");
            return false;
        } else if (deviceScanInfo.getDeviceVersion() == null) {
            LogUtil.e("SYApConfigTask", "当前的deviceScanInfo.getDeviceVersion()==null");
            return false;
        } else if (DeviceIdParser.getInstance().parseBrand(deviceScanInfo.getDeviceProduct()) == null) {
            LogUtil.e("SYApConfigTask", "当前品牌的设备暂不支持" + " PID=" + deviceScanInfo.getDeviceProduct());
            return false;
        } else {
            return true;
        }

    }
}

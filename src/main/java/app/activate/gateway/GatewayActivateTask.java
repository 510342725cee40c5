/*
 * Drives one gateway activation run. The constructor turns ActivateParameters into a JSON
 * StartBleConfigInfo request for the gateway, registers a config-state listener and builds a
 * timer. start() then starts that timer and sends the request over SendManager's string channel.
 * The listener, the timer and the scan response object are each given this task, so they can reach
 * its public fields such as started, stopped and pollingTask. stop() tears the run down by
 * cancelling any polling task and the timer and unregistering the listener. start() must run on
 * the main thread and is rejected while started is set.
 */
package app.activate.gateway;

import app.cmd.packet.DeviceDataManager;
import app.device.command.SendManager;
import app.util.SpUtil;

import android.os.CountDownTimer;
import android.os.Looper;

import com.google.gson.Gson;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.StartBleConfigInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GatewayActivateTask {

    /**
     * The constructor always replaces this with the parameters' timeout, so the 90-second initial
     * value is never what start() uses.
     */
    public long timeoutMillis = 90 * 1000L;
    public IGatewayActivateListener listener;

    public CountDownTimer timer;
    /**
     * started makes a second start() fail while it is set; stopped only ever becomes true, in
     * stop().
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    public AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Built with this task so the listener's callbacks can reach it; it is registered in the
     * constructor and removed in stop().
     */
    public ConfigStateManager.ConfigListener wifiCallback = new BleScanListener(this);
    public String scanInfo;
    public int gatewayId;            // mainDeviceId
    public String productList;
    public List<String> brandList;
    public boolean localDeviceEnable;
    public int typeCheck;
    public int scanBleTime;
    public int clearBlacklist;
    public PollingTask pollingTask;

    public GatewayActivateTask(ActivateParameters activateParameters,
                               IGatewayActivateListener listener) {
        this.listener = listener;

        this.timeoutMillis = activateParameters.getActivateTimeOut();
        this.gatewayId = activateParameters.getActivateGatewayId();
        this.productList = activateParameters.getActivateProductList();
        this.brandList = activateParameters.getActivateBrandList();
        this.localDeviceEnable = activateParameters.getActivateLocalDeviceEnable();
        this.typeCheck = activateParameters.getActivateTypeCheck();
        this.scanBleTime = activateParameters.getActivateScanBleTime();
        this.clearBlacklist = activateParameters.getActivateClearBlack();

        LogUtil.d("GatewayBleConfigTask",
                "GatewayBleConfigTask() called with:"
                        + " mainId = [" + gatewayId
                        + "]" + ", pidList = [" + productList
                        + "]" + ", configTimeoutMillisecond = [" + timeoutMillis
                        + "]");
        Object deviceBean = DeviceDataManager.getInstance()
                .getDeviceById(gatewayId);
        // A missing gateway is reported to the listener at once and construction stops there.
        // scanInfo and timer stay null, so start() then rejects the task.
        if (deviceBean == null) {
            this.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(),"not exist device",null);
            return;
        }


        // Only the first product entry feeds the QR type info: "a,b" gives qrCode "a", while a
        // list without commas is used whole.
        String[] split = productList.split(",");
        String qrCode = productList;
        if (split.length > 1) {
            qrCode = split[0];
        }
        QRInfo qrInfo = QRInfo.toQRInfo(qrCode);
        int tryUid = -1;

        // The stored user id is read with an Integer default, so an absent value yields -1 and a
        // uid of "u/-1".
        tryUid = (int) SpUtil.getValue(SpUtil.appContext, "data_user_uid", tryUid);

        String mac = "000000000000";
        // Without a MAC the request carries twelve zero characters. A supplied MAC loses its
        // colons, so AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
        if (activateParameters.getActivateDeviceMac() != null) {
            mac = activateParameters.getActivateDeviceMac().replace(":", "");
        }

        StartBleConfigInfo startBleConfigInfo = new StartBleConfigInfo();
        startBleConfigInfo.setVendorIds(brandList);
        startBleConfigInfo.setType(qrInfo.getTYPE());
        startBleConfigInfo.setSubtype(qrInfo.getSUBTYPE());
        startBleConfigInfo.setMac(mac);
        startBleConfigInfo.setUid("u/" + tryUid);//UID
        // The gateway is given seconds. With a 90000 ms timeout and a scanBleTime of 30000, the
        // config timeout is 60 and the scan timeout is 30.
        startBleConfigInfo.setConfigTimeout((int) ((timeoutMillis - scanBleTime) / 1000));
        startBleConfigInfo.setScanTimeout(scanBleTime / 1000);
        startBleConfigInfo.setTypeCheck(typeCheck);
        startBleConfigInfo.setClearBlacklist(clearBlacklist);
        scanInfo = new Gson().toJson(startBleConfigInfo);

        // Registration happens only on the successful path, and stop() removes this same listener
        // instance.
        ConfigStateManager.getInstance().addListener(wifiCallback);
        // Ticks every second across the whole timeout; it is only created here and is started in
        // start().
        timer = new ConfigTimer(this, timeoutMillis, 1000L);
    }

    public synchronized void start() {


        // Preconditions, in order: a listener, the main thread, not already started, and a
        // constructor that got past the device check so that scanInfo is set.
        if (listener == null) {
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
        }
        if (started.get()) {
            throw new IllegalStateException("GatewayBleConfigTask isStart 任务已经启动过，不能重新启动");
        }
        if (scanInfo == null) {
            throw new IllegalStateException("GatewayBleConfigTask scanInfo 任务已经启动过，不能重新启动");
        }
        started.set(true);

        timer.start();
        // Sends the JSON request to the gateway; the response handler is given this task and the
        // value 3.
        SendManager.getInstance().sendStringChannel(gatewayId, scanInfo, new GatewayScanResponse(this, 3));
    }

    public synchronized void stop() {
        started.set(false);
        stopped.set(true);
        // The null checks let stop() run after a constructor that returned early, and before any
        // polling task has been set.
        if (pollingTask != null) {
            pollingTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
        ConfigStateManager.getInstance().removeListener(wifiCallback);
    }
}

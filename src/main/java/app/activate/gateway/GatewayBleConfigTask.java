/*
 * Runs a gateway-side Bluetooth scan for one device. The constructor builds a scan command for
 * gateway mainId and registers a GatewayConfigListener with ConfigStateManager. startTask starts a
 * ProgressTimer and sends the command with a GatewayScanCallback, which launches a PollingTask
 * when the reply arrives. The caller must assign listener between construction and startTask.
 * stopTask cancels the poller and timer and unregisters the listener, and the timer, the config
 * listener and GatewayConfigCallback all end the task through it.
 */
package app.activate.gateway;

import app.device.command.SendManager;
import app.cmd.packet.DeviceDataManager;
import app.cmd.packet.UdpConstants;

import android.os.CountDownTimer;
import android.os.Looper;

import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.ReqInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GatewayBleConfigTask {
    public CountDownTimer timer;
    public IActivateListener listener;
    public PollingTask worker;
    public long timeoutMillis = 90 * 1000;
    public AtomicBoolean running = new AtomicBoolean(false);
    public AtomicBoolean cancelled = new AtomicBoolean(false);
    public int mainId;
    public String configData;
    public ConfigStateManager.ConfigListener processListener;

    /**
     * When no DeviceModel exists for mainId, the constructor returns before setting configData and
     * timer, and before registering processListener; startTask then throws because configData is
     * null.
     */
    public GatewayBleConfigTask(int mainId, QRInfo qrInfo, List<String> vendorIds, long configTimeoutMillisecond) {
        processListener = new GatewayConfigListener(this);
        this.timeoutMillis = configTimeoutMillisecond;

        LogUtil.d("GatewayBleConfigTask", "GatewayBleConfigTask() called with: mainId = [" + mainId + "], qrInfo = [" + qrInfo + "], configTimeoutMillisecond = [" + configTimeoutMillisecond + "]");

        this.mainId = mainId;
        ReqInfo reqInfoForScan = qrInfo.toReqInfo();
        DeviceModel model = DeviceDataManager.getInstance().getDeviceById(mainId);
        if (model == null) {
            if (listener != null) {
                listener.onFailed(-1, "not exist device");
            }
            return;
        }
        // Gateways that support a brand list get a command carrying every vendorId. Others get the
        // single vendor id from the QR data. In both cases the colons are stripped from the MAC.
        if (model.supportBrandList()) {
            configData = UdpConstants.buildBrandScanCommand(vendorIds, reqInfoForScan.getType(), reqInfoForScan.getSubtype(), reqInfoForScan.getMac().replace(":", ""));
        } else {
            configData = UdpConstants.buildScanCommand(reqInfoForScan.getVendorId(), reqInfoForScan.getType(), reqInfoForScan.getSubtype(), reqInfoForScan.getMac().replace(":", ""));
        }
        ConfigStateManager.getInstance().addListener(processListener);
        timer = new ProgressTimer(this, this.timeoutMillis, 1000);
    }

    /**
     * Preconditions, each enforced by an exception: a listener is set, the call is on the main
     * thread, the task is not already running, and a scan command was built.
     */
    public synchronized void startTask() {
        if (listener == null) {
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
        }

        if (running.get()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }
        if (configData == null) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }

        running.set(true);
        timer.start();
        // The scan query is sent with 3 retries; GatewayScanCallback handles the reply.
        SendManager.getInstance().sendQueryWithChannel(mainId, configData, new GatewayScanCallback(this, 3));
    }

    /**
     * Safe to call more than once. worker and timer are null-checked, and cancelled stays true, so
     * ProgressTimer stops reporting.
     */
    public synchronized void stopTask() {
        running.set(false);
        cancelled.set(true);

        if(worker!=null){
            worker.cancel();
        }
        if(timer!=null){
            timer.cancel();
        }
        ConfigStateManager.getInstance().removeListener(processListener);
    }
}

/*
 * Runs one gateway-assisted BLE pairing of a sub-device. The constructor checks that the gateway
 * is known, builds the config command from the first product id in brand-list or vendor-id form
 * depending on the gateway, and registers GatewayScanListener with ConfigStateManager. start must
 * be called once on the main thread; it starts the timeout timer and sends the command, and
 * GatewayScanResultCallback handles the reply. stop cancels polling and the timer, unregisters the
 * listener and marks the task finished. The atomic flags are shared with the listener and the
 * response callbacks.
 */
package app.activate.gateway;

import app.device.command.SendManager;
import app.cmd.packet.DeviceDataManager;
import app.cmd.packet.UdpConstants;

import android.os.CountDownTimer;
import android.os.Looper;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网关为了关联子设备进行的配网
 */
public class GatewayBleConfigTask2 {
    public IActivateListener listener;
    public int gatewayId;
    public List<String> brandList;
    public String productList;
    public boolean localEnable;
    /**
     * The 90 s default is replaced by the timeout from the parameters in the constructor.
     */
    public long timeoutMillis = 90000;
    public CountDownTimer timer;
    public AtomicBoolean started = new AtomicBoolean(false);
    public AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set once a scanned device is picked, so later scan results do not start a second
     * configuration.
     */
    public AtomicBoolean configured = new AtomicBoolean(false);
    public String configData;
    /**
     * Created once so stop removes the same instance the constructor added.
     */
    public ConfigStateManager.ConfigListener scanCallback = new GatewayScanListener(this);
    public PollingTask bleTask;

    public GatewayBleConfigTask2(ActivateParameters parameters, IActivateListener listener) {
        new AtomicBoolean(false);
        this.listener = listener;
        this.timeoutMillis = parameters.getActivateTimeOut();
        this.gatewayId = parameters.getActivateGatewayId();
        this.productList = parameters.getActivateProductList();
        this.brandList = parameters.getActivateBrandList();
        this.localEnable = parameters.getActivateLocalDeviceEnable();
        this.configured.set(false);

        LogUtil.d("GatewayBleConfigTask", "GatewayBleConfigTask() called with: mainId = [" + gatewayId + "]," +
                " pidList = [" + productList + "], configTimeoutMillisecond = [" + timeoutMillis + "]");

        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceById(gatewayId);
        if (deviceModel == null) {
            // When the gateway is unknown, the failure is reported during construction and
            // configData stays null, so a later start throws.
            this.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "not exist device");
            return;
        }
        // With "a,b" only "a" is used; a single pid passes productList through unchanged.
        String[] pidArray = productList.split(",");
        QRInfo qrInfo = QRInfo.toQRInfo(pidArray.length > 1 ? pidArray[0] :
                productList); // 兼容处理，防止 productList 传输过来包含多个pid
        // Colons are stripped from the MAC ("AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"), and a
        // missing MAC is sent as twelve zeros.
        if (deviceModel.supportBrandList()) {  // 构建配置指令
            configData = UdpConstants.buildBrandConfig(brandList, qrInfo.getTYPE(), qrInfo.getSUBTYPE(),
                    parameters.getActivateDeviceMac() != null ? parameters.getActivateDeviceMac().replace(":", "") : "000000000000");
        } else {
            configData = UdpConstants.buildVidConfig(qrInfo.getVID(), qrInfo.getTYPE(), qrInfo.getSUBTYPE(),
                    parameters.getActivateDeviceMac() != null ? parameters.getActivateDeviceMac().replace(":", "") : "000000000000");
        }

        // Registered at construction; only stop removes it.
        ConfigStateManager.getInstance().addListener(scanCallback);
        // Ticks every second and reports a timeout after timeoutMillis.
        timer = new ConfigTimeoutTimer(this, this.timeoutMillis, 1000);
    }


    public synchronized void start() {
        if (listener == null) {
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
        }
        // The main-thread requirement is enforced before any state changes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
        }
        if (started.get()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }

        if (configData == null) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }

        // started is set before the timer starts and the command is sent, so a second start call
        // throws.
        started.set(true);
        timer.start();
        SendManager.getInstance().sendQueryWithChannel(gatewayId, configData, new GatewayScanResultCallback(this, 0x3));
    }

    public synchronized void stop() {
        started.set(false);
        finished.set(true);
        configured.set(false);
        // Cancelling bleTask stops polling if it is running.
        if (this.bleTask != null) {
            this.bleTask.cancel();
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
        // After removal, ConfigStateManager no longer delivers results or progress to this task.
        ConfigStateManager.getInstance().removeListener(scanCallback);
    }
}

/*
 * Activates a Bluetooth device by opening a Blufi client to it, sending Wi-Fi settings and an MQTT
 * command over that client, and then registering the device either locally or through HttpManager.
 * startActivate resets the flags, starts the countdown timer, checks the SSID and device, and
 * calls connect. connect attaches the two callbacks built from this activator to each new client.
 * sendMqttInfo fills timestamp, devicePassword and the MQTT credentials, and onConfigResult reads
 * them afterwards, so it must run before onConfigResult. The atomic flags activating, configured
 * and stopped decide whether the timer reports progress or a timeout, and stopActivate ends every
 * path.
 */
package app.activate.ble;

import app.sdk.SdkCore;
import app.device.command.LocalDataDao;
import app.device.command.LocalDataManager;
import app.net.api.HttpManager;
import app.cmd.packet.DeviceDataManager;
import app.cmd.packet.UdpConstants;
import app.cmd.product.ProductDataManager;
import app.util.ExecutorProvider;

import app.net.body.RequestBodyUtil;

import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.blufi.espressif.BlufiCallback;
import com.blufi.espressif.BlufiClient;
import com.blufi.espressif.params.BlufiConfigureParams;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通过 Blufi 蓝牙通道向设备下发 Wi-Fi 与 MQTT 配置，完成设备激活。
 */
public class BleDeviceActivator implements IBleDeviceActivator {

    public Context context;
    public final int deviceId;
    /**
     * Static, so each constructor overwrites it for every instance. The timer built in the
     * constructor uses the value at that moment, 90000 ms until a constructor runs.
     */
    public static int activateTimeout = 90 * 1000;
    public CountDownTimer timer;
    public IActivateListener listener;
    /**
     * Stays true from startActivate until stopActivate, and makes a second startActivate return at
     * once.
     */
    public AtomicBoolean activating = new AtomicBoolean(false);
    // 配置结果：成功\失败
    public AtomicBoolean configured = new AtomicBoolean(false);
    /**
     * Set by stopActivate and cleared by startActivate; it stops progress ticks and timeout reports.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);
    public AtomicBoolean timedOut = new AtomicBoolean(false);
    public Handler handler;

    public SigMeshDevice device;
    public String wifiSsid;
    public String wifiPassword;
    public boolean localDeviceEnabled;

    public String timestamp;
    public String devicePassword;
    public String mqttUsername;
    public String mqttPassword;

    public BlufiClient bleConnector;
    /**
     * retryCount is not reset by startActivate. Starting at 1 with maxRetries 3, the first two
     * retryConnect calls each schedule one delayed connect and the third reports ERROR_205.
     */
    public int retryCount = 1; // 当前重试次数
    public int maxRetries = 3; // 最大重试次数
    public long retryDelayMillis = 3000; // 每次重试的间隔

    /**
     * Both callbacks hold this activator and are attached to every BlufiClient that connect
     * creates.
     */
    public BluetoothGattCallback gattCallback = new BleGattCallback(this);
    public BlufiCallback blufiCallback = new BleConfigGattCallback(this);

    public BleDeviceActivator(SigMeshDevice device, ActivateParameters params, IActivateListener listener) {
        this.device = device;
        this.context = SdkCore.getApplication();
        this.wifiSsid = params.getActivateWifiSsid();
        this.wifiPassword = params.getActivateWifiPwd();
        this.localDeviceEnabled = params.getActivateLocalDeviceEnable();
        // The long timeout from params is narrowed to int and stored in the static field before
        // the timer below reads it.
        activateTimeout = (int) params.getActivateTimeOut();
        this.listener = listener;
        handler = new Handler();
        // deviceId falls back to 0 for a null device; startActivate then rejects that device with
        // ERROR_204.
        this.deviceId = this.device == null ? 0 : this.device.did;
        // Ticks once per second. The same timer object is restarted on each startActivate.
        timer = new ActivateTimeoutTimer(activateTimeout, 1000);
    }

    @Override
    public IBleDeviceActivator createActivator(SigMeshDevice device, ActivateParameters params, IActivateListener listener) {
        return this;
    }

    @Override
    public void startActivate() {

        if (activating.get()) return;
        try {
            activating.set(true);
            timedOut.set(false);
            stopped.set(false);
            // The timer starts before the checks below, so the failure branches depend on
            // stopActivate to cancel it.
            timer.start();
            // 判断设备参数 判断是否可以执行蓝牙配网 判断任务启动
            if (TextUtils.isEmpty(wifiSsid)) {
                LogUtil.e("BleDeviceActivator", "SSID 为空---- 配网会失败-----");
                listener.onFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                stopActivate();
                return;
            }

            // 缺少蓝牙参数
            if (device == null) {
                LogUtil.e("BleDeviceActivator", "蓝牙对象为空 ---- 配网会失败-----");
                listener.onFailed(DeviceConfigError.ERROR_204.getErrorCode(), DeviceConfigError.ERROR_204.getMsg());
                stopActivate();
                return;
            }

            connect();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("BleDeviceActivator", "WARN ESPTouchConfigTask 启动报错");
        }
    }

    @Override
    public void stopActivate() {
        // Each step can run again without harm: the client is closed and dropped only if present,
        // the timer is cancelled, and every pending handler post is removed, including a delayed
        // connect from retryConnect.
        activating.set(false);
        stopped.set(true);
        timedOut.set(false);
        if (bleConnector != null) {
            bleConnector.close();
            bleConnector = null;
        }
        if (null != timer) timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    public final void connect() {
        // Any earlier client is closed first, so at most one Blufi connection is held at a time.
        if (null != bleConnector) {
            bleConnector.close();
            bleConnector = null;
        }
        // device.device is the connection target, so device must be non-null; startActivate checks
        // this before calling connect.
        bleConnector = new BlufiClient(context, device.device);

        bleConnector.setGattCallback(gattCallback);
        bleConnector.setBlufiCallback(blufiCallback);
        bleConnector.connect();
    }

    public final void retryConnect() {
        if (retryCount < maxRetries) {
            // 延迟后再进行重试
            handler.postDelayed(BleDeviceActivator.this::connect, retryDelayMillis);
        } else {
            // 连接失败，达到最大重试次数
            listener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
            stopActivate();
        }
        // The count also rises on the final failing call.
        retryCount++; // 增加重试次数
    }

    /**
     * 配置结果
     */
    public final void onConfigResult(SetPwdResult result) {
        // A null result or a non-zero error code reports the failure on the executor through
        // ConfigFailRunnable and stops the activation before any model is built.
        if (result == null || result.getErrorCode() != 0) {
            ConfigFailRunnable failRunnable = new ConfigFailRunnable(this, result);
            ExecutorProvider.INSTANCE.getExecutor().execute(failRunnable);
            stopActivate();
            return;
        }
        // With configured true, the timer's onFinish returns without reporting a timeout.
        configured.set(true);

        int hid = SdkCore.getInstance().getHomeId();
        int rid = SdkCore.getInstance().getRoomId();
        int uid = SdkCore.getInstance().getUserId();
        LogUtil.i("BleDeviceActivator", "hid=[" + hid + "] rid=[" + rid + "] uid=[" + uid + "]");

        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setDeviceId(deviceId);
        // Colons are stripped from device.sn to form the MAC, so "AA:BB:CC" is stored as "AABBCC".
        deviceModel.setDeviceMac(device.sn.replace(":", ""));
        deviceModel.setProductId(device.pid);
        deviceModel.setAttribute(device.attribute);
        deviceModel.setHomeId(hid);
        // rid is only logged; the model is stored with room 0.
        deviceModel.setRoomId(0);
        // devicePassword was generated in sendMqttInfo and sent to the device there, so the stored
        // password matches what the device received.
        deviceModel.setDevicePwd(devicePassword);
        deviceModel.setDeviceTokenList(result.getTokens());
        deviceModel.setLocalDevice(true);
        deviceModel.setDeviceWifiSSID(wifiSsid);
        deviceModel.setUserId(uid);
        deviceModel.setLocalStatus(1);
        deviceModel.setCreateTime(System.currentTimeMillis());
        deviceModel.setUserRole(1);
        deviceModel.setRelationType(1);
        ProductItemBean item = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
        if (item != null) {
            deviceModel.setDeviceName(item.getProductShowName());
        }

        LogUtil.i("BleDeviceActivator", "配置设备成功 deviceModel=[" + deviceModel + "]");

        // In local mode, any stored device with the same id is removed, the new model is added as
        // online, a local data change is signalled, and success is reported before stopping. The
        // other branch registers through HttpManager with the credentials from sendMqttInfo and
        // does not call stopActivate here.
        if (localDeviceEnabled) {
            DeviceDataManager.getInstance().removeDevice(
                    deviceModel.getDeviceId());
            // 添加设备本地
            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);

            // 本地设备上报
            LocalDataManager.getInstance().notifyLocalDataChange();

            DeviceReadySuccessRunnable successRunnable = new DeviceReadySuccessRunnable(this, deviceModel);
            ExecutorProvider.INSTANCE.getExecutor().execute(successRunnable);
            stopped.set(true);
            stopActivate();
        } else {
            DeviceReadyNotifyRunnable notifyRunnable = new DeviceReadyNotifyRunnable(this, deviceModel);
            ExecutorProvider.INSTANCE.getExecutor().execute(notifyRunnable);

            HttpManager.getInstance().addDevices(deviceModel, mqttUsername, mqttPassword, timestamp, new ActivateResultCallback(this, deviceModel));
        }
    }

    public final void sendWifiParams() {
        BlufiConfigureParams params = new BlufiConfigureParams();
        params.setOpMode(1);
        // getBytes uses the platform default charset, so the SSID bytes sent depend on that
        // charset, while the password is passed as a string.
        byte[] ssidBytes = wifiSsid.getBytes();
        params.setStaSSIDBytes(ssidBytes);
        String apPassword = wifiPassword;
        params.setStaPassword(apPassword);
        bleConnector.configure(params);
    }

    /**
     * 向设备下发设备 ID、用户 ID、设备密码、时区及 MQTT 连接参数
     */
    public final void sendMqttInfo() {

        // Each call creates a new timestamp and a new 16-character password and stores them in
        // fields, which replaces the values onConfigResult will read.
        String timeZone = RequestBodyUtil.getTimeZoneOffset();

        timestamp = "" + System.currentTimeMillis();
        devicePassword = RequestBodyUtil.randomString(16);

        // For deviceId 1024 the username is "d/1024". The password sent to the device and the one
        // kept in mqttPassword are both built from the same deviceId, timestamp and salt.
        mqttUsername = "d/" + deviceId;
        mqttPassword = RequestBodyUtil.buildSignature("" + deviceId, timestamp, "SIGN_SALT_PLACEHOLDER");
        int uid = SdkCore.getInstance().getUserId();
        // The user's MqttInfo is fetched for the current uid, then its username and password are
        // overwritten before the command string is built from it.
        MqttInfo mqttInfo = LocalDataDao.getInstance().findUser(uid).getMqttInfo(true);
        mqttInfo.setUsername(mqttUsername);
        mqttInfo.setPassword(RequestBodyUtil.buildSignature("" + deviceId, timestamp, "SIGN_SALT_PLACEHOLDER"));
        String content = UdpConstants.buildMqttCommand("" + deviceId, uid + "", devicePassword, timeZone, mqttInfo);
        byte[] dataBytes = content.getBytes();
        // The command string is sent over the Blufi custom-data channel as default-charset bytes.
        bleConnector.postCustomData(dataBytes);
    }

    /**
     * Inner timer that reads the outer activator's listener and flags directly.
     */
    class ActivateTimeoutTimer extends CountDownTimer {
        public final BleDeviceActivator activator = BleDeviceActivator.this;

        public ActivateTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The non-short-circuit & always evaluates stopped.get(). A ProgressRunnable with the
            // remaining milliseconds runs only when a listener exists and the run is not stopped.
            if (listener != null & !stopped.get()) {
                ExecutorProvider.INSTANCE.getExecutor().execute(new ProgressRunnable(this, millisUntilFinished));
            }
        }

        @Override
        public void onFinish() {

            // A timeout is reported and the activation stopped only when the device is not
            // configured, a listener exists and stop has not been requested.
            if (configured.get()) return;

            if (listener == null) return;

            if (stopped.get()) return;

            ExecutorProvider.INSTANCE.getExecutor().execute(new TimeoutRunnable(this));

            stopActivate();
        }

    }
}

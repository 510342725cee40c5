/*
 * Runs one Wi-Fi provisioning attempt. startActivate sends the network credentials through an
 * EspTouch task and a UDP config worker, then listens for discovery packets and set-password
 * replies. handleScanInfo accepts the first device that passes the type, version and brand
 * filters, stores it in scanInfo and starts a UdpSYSetPasswordTask. A successful reply goes to
 * handlePwdResult, which builds a DeviceModel and either registers it locally or sends it to the
 * cloud. The timer, the observers and the callbacks share the atomic flags activating, finished,
 * pwdSet and udpStarted, and stopActivate resets them and tears down every task.
 */
package app.activate;

import app.cmd.packet.UdpConstants;
import app.net.EspTouchSession;
import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;
import app.device.command.LocalDataDao;
import app.device.command.LocalDataManager;
import app.cmd.packet.DeviceDataManager;
import app.smart.sdk.manager.device.pid.PidCache;
import app.cmd.product.DeviceIdParser;
import app.cmd.product.ProductDataManager;
import app.net.api.HttpManager;
import app.udp.UdpManager;
import app.util.ExecutorProvider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceActivator implements IDeviceActivator {
    public int activateType;
    /**
     * Brand codes accepted by handleScanInfo. When this is null, brandMatchIndex is used instead.
     */
    public List<String> brandList;
    /**
     * Required BrandType index when brandList is null. A value of 0 accepts any brand that parses.
     */
    public int brandMatchIndex;
    public UdpSYConfigTask configWorker;
    public Context context;
    public CountDownTimer timeoutTimer;
    public String deviceSsid;
    /**
     * Product type codes that a scanned device must match. The constructor fills this list once,
     * and an empty list accepts every type.
     */
    public List<String> filterTypes = new ArrayList();
    public boolean localDeviceEnabled;
    public IActivateListener listener;
    public Handler handler;
    public EsptouchAsyncTask espTouchTask;
    /**
     * When true, a device that fails the version or brand check is skipped. When false, such a
     * device ends the whole run with ERROR_200.
     */
    public boolean skipEnabled;
    /**
     * First device accepted in this run. Once it is set, later discovery packets are ignored, and
     * handlePwdResult reads the device's product, IP, attribute and version from it.
     */
    public DeviceScanInfo scanInfo;
    public UdpSYSetPasswordTask udpTask;
    /**
     * With 1, a version is accepted if it lacks "_t" or contains "_p". With 2, it is accepted if
     * it contains "_t" or "_p". Any other value accepts every version.
     */
    public int versionMatchMode;
    public String productList;
    /**
     * Set once a device confirms the password. It stops the timeout from reporting failure and
     * causes later set-password replies to be ignored.
     */
    public AtomicBoolean pwdSet = new AtomicBoolean(false);
    /**
     * Makes startActivate return early while a run is active. Only stopActivate clears it.
     */
    public AtomicBoolean activating = new AtomicBoolean(false);
    /**
     * Set when the run ends through success, error or stop. The observers and the timer check it
     * before notifying the listener.
     */
    public AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Limits each run to one UdpSYSetPasswordTask start, even when several matching packets
     * arrive.
     */
    public AtomicBoolean udpStarted = new AtomicBoolean(false);
    public UdpManager.UdpObserver<DeviceScanInfo> scanObserver;
    public UdpManager.UdpObserver<SetPwdResult> setPwdObserver;
    public String wifiPassword;
    public String wifiSsid;
    public boolean espTouchEnabled;


    /**
     * Static, so every new activator overwrites it with its own timeout. It also sets the EspTouch
     * wait time, which is 90 percent of this value.
     */
    public static int timeoutMillis = 90000;


    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    public static int MODE_FOUR = 4;


    /**
     * Returns this already-configured instance and ignores both arguments.
     */
    @Override
    public DeviceActivator createActivator(ActivateParameters activateParameters, IActivateListener listener) {
        return this;
    }

    /**
     * Ticks once per second over timeoutMillis, and each tick reports the seconds left. When it
     * expires it reports ERROR_203, unless a password was already set or the run has finished.
     */
    class ActivateCountdownTimer extends CountDownTimer {
        final DeviceActivator owner = DeviceActivator.this;

        @Override
        public void onFinish() {
            // Once the device has accepted the password, the run completes through
            // handlePwdResult, so expiry is not treated as a failure.
            if (DeviceActivator.this.pwdSet.get()) {
                return;
            }
            if (DeviceActivator.this.listener != null && !DeviceActivator.this.finished.get()) {
                Executor executor = ExecutorProvider.INSTANCE.getExecutor();
                NotifyTimeoutTask notifyTimeoutTask =
                        new NotifyTimeoutTask(this);
                executor.execute(notifyTimeoutTask);
                // Stopping here sets finished and tears down the tasks, so a packet that arrives
                // late cannot report success after the timeout.
                DeviceActivator.this.stopActivate();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (DeviceActivator.this.listener != null & !DeviceActivator.this.finished.get()) {
                Executor executor = ExecutorProvider.INSTANCE.getExecutor();
                NotifyProgressTask notifyProgressTask =
                        new NotifyProgressTask(this, millisUntilFinished);
                executor.execute(notifyProgressTask);
            }
        }

        public ActivateCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    /**
     * Reads every activation parameter and prepares the tasks, the timer and the observers without
     * starting any of them. It creates Handlers, so it must run on a thread that has a Looper.
     */
    public DeviceActivator(ActivateParameters activateParameters, IActivateListener listener) {
        this.context = SdkCore.getApplication();
        this.activateType = activateParameters.getActivateType();
        this.wifiSsid = activateParameters.getActivateWifiSsid();
        this.wifiPassword = activateParameters.getActivateWifiPwd();
        this.deviceSsid = activateParameters.getActivateDeviceSsid();
        this.versionMatchMode = activateParameters.getActivateVersionMatched();
        this.productList = activateParameters.getActivateProductList();
        this.localDeviceEnabled = activateParameters.getActivateLocalDeviceEnable();
        DeviceActivator.timeoutMillis = (int) activateParameters.getActivateTimeOut();
        this.skipEnabled = activateParameters.getActivateSkipEnable();
        this.brandMatchIndex = activateParameters.getActivateBrandMatched();
        this.brandList = activateParameters.getActivateBrandList();
        this.espTouchEnabled = activateParameters.getActivateESPTouchEnable();
        this.listener = listener;
        activateParameters.getActivateMqttType();
        this.handler = new Handler();
        this.espTouchTask = new EsptouchAsyncTask();
        this.configWorker = new UdpSYConfigTask(this.deviceSsid, new Handler(), this.activateType, this.productList);
        // A device SSID yields a single type code. Otherwise each comma-separated product entry is
        // parsed as QRInfo and its TYPE and SUBTYPE are joined, so two entries give two codes.
        if (!TextUtils.isEmpty(this.deviceSsid)) {
            this.filterTypes.add(PidCache.getTypeFromSsid(this.deviceSsid));
        } else if (!TextUtils.isEmpty(this.productList)) {
            String[] array = this.productList.split(",");
            for (int index = 0; index < array.length; index++) {
                QRInfo qrInfo = QRInfo.toQRInfo(array[index]);
                this.filterTypes.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
            }
        }
        LogUtil.i("DeviceActivator", this.filterTypes);
        // Counts down from timeoutMillis in 1000 ms steps, which gives about 90 ticks for the
        // default of 90000.
        this.timeoutTimer = new ActivateCountdownTimer(DeviceActivator.timeoutMillis, 1000);
        this.scanObserver = new ScanInfoObserver();
        this.setPwdObserver = new SetPwdResultObserver();
    }

    /**
     * Starts a run unless one is already active. Before anything is sent, it clears the state of
     * any earlier run and creates new EspTouch and config-worker tasks.
     */
    @Override
    public void startActivate() {
        if (this.activating.get()) {
            return;
        }
        try {
            this.activating.set(true);
            this.finished.set(false);
            this.pwdSet.set(false);
            this.scanInfo = null;
            this.espTouchTask = new EsptouchAsyncTask();
            this.configWorker = new UdpSYConfigTask(this.deviceSsid, new Handler(), this.activateType, this.productList);
            this.udpStarted.set(false);
            // The timer starts before the SSID checks, so on the ERROR_202 path it is stopActivate
            // that cancels it.
            this.timeoutTimer.start();
            // With no target SSID, EspTouch has nothing to send, so the run fails with ERROR_202
            // straight away.
            if (TextUtils.isEmpty(this.wifiSsid) && this.espTouchEnabled) {
                LogUtil.e("DeviceActivator", "SSID 为空---- 配网会失败-----");
                this.listener.onFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                stopActivate();
                return;
            }
            Context context = SdkCore.getApplication();
            boolean wifiConnected = false;
            try {
                // Type 1 is ConnectivityManager.TYPE_WIFI. Any lookup error leaves wifiConnected
                // false.
                NetworkInfo info = ((ConnectivityManager)
                        context.getSystemService("connectivity")).getActiveNetworkInfo();
                if (info == null) {
                    wifiConnected = false;
                } else {
                    wifiConnected = info.getType() == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!wifiConnected && TextUtils.isEmpty(this.wifiSsid) && this.espTouchEnabled) {
                this.listener.onFailed(DeviceConfigError.ERROR_201.getErrorCode(), DeviceConfigError.ERROR_201.getMsg());
                return;
            }
            String bssId = null;
            WifiInfo wifiInfo = WiFiUtil.getInstance(this.context).wifiInfo;
            if (wifiInfo == null) {
                bssId = "NULL";
            } else {
                bssId = wifiInfo.getBSSID();
            }
            // Fall back to a fixed BSSID when none is available
            if (TextUtils.isEmpty(bssId)) {
                LogUtil.e("DeviceActivator","bssid 为空---- -----赋值一个固定的bssid");
                bssId = "02:7d:5f:2c:3a:32";
            }
            // EspTouch receives 90 percent of the run's timeout as a string. For example, 90000 ms
            // gives "81000", so EspTouch gives up before the timer expires.
            String waitTime = (int) (timeoutMillis * 0.9) + "";
            if (this.espTouchEnabled) {
                this.espTouchTask.execute(new String[]{this.wifiSsid, bssId, this.wifiPassword, waitTime});
            } else {
                LogUtil.e("DeviceActivator", "WARN ESPTouchConfigTask not enable");
            }
            // The config worker starts whether or not EspTouch is enabled. The two observers are
            // registered last, and from then on UdpManager hands them discovery packets and
            // set-password replies.
            this.configWorker.start();
            UdpManager.getInstance().addObserver(this.scanObserver);
            UdpManager.getInstance().addObserver(this.setPwdObserver);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("DeviceActivator", "WARN ESPTouchConfigTask 启动报错");
        }
    }


    /**
     * Ends the run, and may be called by the timer, the observers, the callbacks or the client. It
     * clears activating so startActivate can run again and sets finished so pending observers and
     * ticks stop notifying. It then cancels the timer, the EspTouch session, the config worker,
     * the password task and any posted handler messages, and unregisters both UDP observers.
     */
    @Override
    public void stopActivate() {
        this.activating.set(false);
        this.finished.set(true);
        this.udpStarted.set(false);
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }
        if (this.espTouchTask != null) {
            this.espTouchTask.cancel(true);
            EspTouchSession session = this.espTouchTask.esptouch;
            if (session != null) {
                session.task.interrupt();
            }
        }
        if (this.configWorker != null) {
            this.configWorker.running.set(false);
            this.configWorker.interrupt();
            this.configWorker.quit();
            this.configWorker.handler.removeCallbacksAndMessages(null);
        }
        if (this.udpTask != null) {
            this.udpTask.stopTask();
        }
        this.handler.removeCallbacksAndMessages(null);
        UdpManager.getInstance().removeObserver(this.scanObserver);
        UdpManager.getInstance().removeObserver(this.setPwdObserver);
    }

    /**
     * Forwards discovery and notify packets (UDP type 1) to handleScanInfo. The result is cast to
     * DeviceScanInfo without a check.
     */
    class ScanInfoObserver implements UdpManager.UdpObserver {
        @Override
        public void onResult(Object result, String ip) {
            DeviceScanInfo deviceScanInfo = (DeviceScanInfo) result;
            handleScanInfo(deviceScanInfo, ip);
        }

        @Override
        public int getUdpType() {
            return 1;
        }


        @Override
        public List<Integer> getCmdTypes() {
            List<Integer> cmdTypes = new ArrayList();
            cmdTypes.add(Integer.valueOf(UdpConstants.TYPE_DISCOVER));
            cmdTypes.add(Integer.valueOf(UdpConstants.TYPE_NOTIFY));
            return cmdTypes;
        }


        @Override
        public String getName() {
            return "ESPTouchConfigTask#ScanInfoUDPReceiverObserver";
        }
    }

    /**
     * Handles set-password replies (UDP type 2). A reply is acted on only while the run is
     * unfinished and no password has been set yet.
     */
    class SetPwdResultObserver implements UdpManager.UdpObserver {
        final DeviceActivator owner = DeviceActivator.this;

        @Override
        public void onResult(Object result, String ip) {
            SetPwdResult setPwdResult = (SetPwdResult) result;
            try {
                if (setPwdResult != null && DeviceActivator.this.listener != null && !DeviceActivator.this.finished.get() && !DeviceActivator.this.pwdSet.get()) {
                    // Error code 0 means the device accepted the password. handlePwdResult needs
                    // scanInfo for the device's product, IP and version, so a success without it
                    // is only logged.
                    if (setPwdResult.getErrorCode() == 0) {
                        if (DeviceActivator.this.scanInfo != null) {
                            DeviceActivator.handlePwdResult(DeviceActivator.this, setPwdResult);
                        } else {
                            LogUtil.e("DeviceActivator", "设置密码成功,但是扫描的信息为空了 error");
                        }
                    } else if (!DeviceActivator.this.finished.get()) {
                        Executor executor = ExecutorProvider.INSTANCE.getExecutor();
                        NotifySetPwdFailedTask notifySetPwdFailedTask =
                                new NotifySetPwdFailedTask(this, setPwdResult);
                        executor.execute(notifySetPwdFailedTask);
                    }
                } else {
                    LogUtil.i("DeviceActivator", "收到的setPwdResult回复时 条件不满足 isFinish=" + DeviceActivator.this.finished.get() + " setPwdResult=[" + setPwdResult + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("DeviceActivator", "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
            }
        }


        @Override
        public int getUdpType() {
            return 2;
        }


        @Override
        public List<Integer> getCmdTypes() {
            List<Integer> cmdTypes = new ArrayList();
            cmdTypes.add(Integer.valueOf(UdpConstants.TYPE_SET_PWD));
            return cmdTypes;
        }


        @Override
        public String getName() {
            return "ESPTouchConfigTask#SetPwdResultUDPReceiverObserver";
        }
    }

    /**
     * Turns a confirmed password into a DeviceModel. pwdSet is set first so that the timeout and
     * later replies are ignored. With localDeviceEnabled, the model replaces any stored device
     * with the same id, is set online and gets a TCP connection to the scanned IP. It is then
     * reported with code 2 and the run stops. Otherwise code 2 is reported first, and the model is
     * sent to the cloud with the password task's MQTT credentials and timestamp, and
     * ConfigResultCallback ends the run.
     */
    public static void handlePwdResult(DeviceActivator DeviceActivator, SetPwdResult setPwdResult) {
        DeviceActivator.pwdSet.set(true);
        int hid = SdkCore.getInstance().getHomeId();
        int rid = SdkCore.getInstance().getRoomId();
        int uid = SdkCore.getInstance().getUserId();
        LogUtil.i("DeviceActivator", "hid=[" + hid + "] rid=[" + rid + "] uid=[" + uid + "]");
        WirelessType wirelessType = DeviceIdParser.getInstance().parseWirelessType(DeviceActivator.scanInfo.getDeviceProduct());
        // A wireless type that cannot be parsed is stored as index 0.
        int wid = wirelessType != null ? wirelessType.getIndex() : 0;
        DeviceModel deviceModel = new DeviceModel().toDeviceModel(DeviceActivator.scanInfo, 0, wid);
        deviceModel.setHomeId(hid);
        // The random key that the password task sent to the device becomes the stored device
        // password.
        deviceModel.setDevicePwd(DeviceActivator.udpTask.getRandomKey());
        deviceModel.setDeviceTokenList(setPwdResult.getTokens());
        deviceModel.setLocalDevice(true);
        deviceModel.setDeviceWifiSSID(DeviceActivator.wifiSsid);
        deviceModel.setUserId(uid);
        deviceModel.setAttribute(DeviceActivator.scanInfo.getAttribute());
        deviceModel.setLocalStatus(1);
        deviceModel.setCreateTime(System.currentTimeMillis());
        deviceModel.setDeviceVersion(DeviceActivator.scanInfo.getDeviceVersion());
        deviceModel.setUserRole(1);
        deviceModel.setRelationType(1);
        deviceModel.setClassification(0);


        // When the product id is known, the product's display name becomes the device name.
        // Otherwise no name is set here.
        ProductItemBean productItemBean = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
        if (productItemBean != null) {
            deviceModel.setDeviceName(productItemBean.getProductShowName());
        }
        LogUtil.i("DeviceActivator", "配置设备成功 deviceModel=[" + deviceModel + "]");
        if (DeviceActivator.localDeviceEnabled) {
            DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
            LocalDataManager.getInstance().notifyLocalDataChange();
            TcpManager.getInstance().connectTcp(deviceModel.getDeviceId(), DeviceActivator.scanInfo.getDeviceIp(), false);
            Executor executor = ExecutorProvider.INSTANCE.getExecutor();
            NotifySuccessTask notifySuccessTask =
                    new NotifySuccessTask(DeviceActivator, deviceModel);
            executor.execute(notifySuccessTask);
            DeviceActivator.finished.set(true);
            DeviceActivator.stopActivate();
            return;
        }
        Executor executor = ExecutorProvider.INSTANCE.getExecutor();
        NotifyCloudSuccessTask notifyCloudSuccessTask =
                new NotifyCloudSuccessTask(DeviceActivator, deviceModel);
        executor.execute(notifyCloudSuccessTask);
        String username = DeviceActivator.udpTask.mqttInfo.getUsername();
        String password = DeviceActivator.udpTask.mqttInfo.getPassword();
        String timestamp = DeviceActivator.udpTask.getTimestamp();
        HttpManager.getInstance().addDevices(deviceModel,
                username,
                password,
                timestamp,
                new ConfigResultCallback(DeviceActivator, deviceModel));
    }

    /**
     * Filters discovery packets until one device is accepted. Packets flagged as config devices
     * are ignored, and the first accepted packet latches scanInfo. A device must match
     * filterTypes, then the version mode, then the brand rule. A mismatch either skips the device
     * or ends the run, depending on skipEnabled. An accepted device triggers a started
     * notification and, once per run, a UdpSYSetPasswordTask aimed at the device's id and IP.
     */
    public final void handleScanInfo(DeviceScanInfo deviceScanInfo, String ip) {
        try {
            if (!deviceScanInfo.isConfigDevice()) {
                if (this.scanInfo != null) {
                    LogUtil.v("DeviceActivator", "当前正在运行的任务已经收到符合要求的数据，不处理后续的数据 deviceScanInfo=" + deviceScanInfo);
                    return;
                }
                // A packet with no product code, or an empty filter list, passes the type filter.
                if (deviceScanInfo.getDeviceProduct() == null || this.filterTypes.size() == 0 || this.filterTypes.contains(DeviceIdParser.getInstance().getSubcode(deviceScanInfo.getDeviceProduct()))) {
                    if (deviceScanInfo.getDeviceVersion() == null) {
                        LogUtil.e("DeviceActivator", "当前的deviceScanInfo.getDeviceVersion()==null");
                        return;
                    }
                    // For example, with versionMatchMode 1 the version "v1_t" gives canConfig1
                    // false and canConfig2 false, so the device is rejected, while "v1" is
                    // accepted.
                    boolean canConfig1 = deviceScanInfo.getDeviceVersion().contains("_t");
                    boolean canConfig2 = deviceScanInfo.getDeviceVersion().contains("_p");
                    if (this.versionMatchMode == 1) {
                        canConfig1 = !canConfig1;
                    } else if (this.versionMatchMode != 2) {
                        canConfig1 = true;
                    }
                    boolean isMatched = false;
                    // With a brand list, the parsed brand code must equal one of its entries.
                    // Without one, the brand must parse and, when brandMatchIndex is non-zero,
                    // must have that index.
                    if (brandList != null) {
                        String brandCode = DeviceIdParser.getInstance().parseBrandCode(deviceScanInfo.getDeviceProduct());
                        Iterator<String> it = brandList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (it.next().equals(brandCode)) {
                                isMatched = true;
                                break;
                            }
                        }
                    } else {
                        BrandType brandType =
                                DeviceIdParser.getInstance().parseBrand(deviceScanInfo.getDeviceProduct());
                        if (brandType == null) {
                            LogUtil.e("DeviceActivator", "当前品牌的设备暂不支持 PID=" + deviceScanInfo.getDeviceProduct());
                            return;
                        } else if (brandMatchIndex != 0 && brandType.getIndex() != brandMatchIndex) {
                            isMatched = false;
                        } else {
                            isMatched = true;
                        }
                    }
                    LogUtil.i("DeviceActivator", "条件匹配 canConfig = [" + canConfig1 + "] isMatched = [" + isMatched + "] ");
                    if ((canConfig1 || canConfig2) && isMatched) {
                        // Latched before the listener and finished checks, so later packets are
                        // ignored even when no notification follows.
                        this.scanInfo = deviceScanInfo;
                        if (this.listener != null && !this.finished.get()) {
                            LogUtil.i("DeviceActivator", "收到合适的数据包  deviceScanInfo====" + deviceScanInfo);
                            Executor executor = ExecutorProvider.INSTANCE.getExecutor();
                            NotifyStartedTask notifyStartedTask =
                                    new NotifyStartedTask(this);
                            executor.execute(notifyStartedTask);
                            // A new password task starts only when none is running, and udpStarted
                            // allows one start per run.
                            if (this.udpTask == null || !this.udpTask.running.get()) {
                                LogUtil.i("DeviceActivator", "收到合适的数据包 开始设置密码任务  deviceScanInfo====" + deviceScanInfo);
                                int userId = SdkCore.getInstance().getUserId();
                                UserModel userModel = LocalDataDao.getInstance().findUser(userId);

                                // Bit 6 of the device attribute selects which MQTT info is used
                                boolean attributeBitSet = RequestBodyUtil.getBit(deviceScanInfo.getAttribute(), 6) == 1;
                                MqttInfo mqttInfo = userModel.getMqttInfo(attributeBitSet);
                                LogUtil.d("DeviceActivator","receiver() called with: deviceScanInfo = [" + deviceScanInfo + "], ip = [" + ip + "]" + "  userModel=" + userModel);
                                if (!this.udpStarted.get()) {
                                    this.udpTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(), deviceScanInfo.getDeviceIp(), this.handler, RequestBodyUtil.getTimeZoneOffset(), mqttInfo);
                                    this.udpTask.start();
                                    this.udpStarted.set(true);
                                }
                                return;
                            }
                            LogUtil.i("DeviceActivator", "当前的正在设置的任务运行中---- 忽略本次数据");
                            return;
                        }
                        LogUtil.i("DeviceActivator", "收到的info信息时 条件不满足 isFinish=" + this.finished.get() + " deviceScanInfo=[" + deviceScanInfo + "]");
                        return;
                    } else if (!this.skipEnabled) {
                        Executor executor = ExecutorProvider.INSTANCE.getExecutor();
                        NotifyErrorTask notifyErrorTask =
                                new NotifyErrorTask(this);
                        executor.execute(notifyErrorTask);
                        stopActivate();
                        return;
                    } else {
                        LogUtil.i("DeviceActivator", "跳过该设备 条件不满足 deviceScanInfo=[" + deviceScanInfo + "]");
                        return;
                    }
                } else {
                    LogUtil.e("DeviceActivator", "当前收到的设备不是要配置的设备类型 DeviceProduct=[" + DeviceIdParser.getInstance().getSubcode(deviceScanInfo.getDeviceProduct()) + "]   filterFlag=[" + this.filterTypes + "]");
                    return;
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("DeviceActivator", "scanInfoUDPReceiverObserver 发生异常 msg=" + e.getMessage());
        }

    }
}

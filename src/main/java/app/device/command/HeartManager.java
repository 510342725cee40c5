/*
 * Tracks which registered, configured devices are currently heard on the local network through UDP
 * broadcasts, and keeps a TCP connection to each of them. UDP DISCOVER and NOTIFY results reach
 * onResult, which passes them to parseDeviceInfo. That method refreshes the device model,
 * reschedules the device's entry in the shared delay queue, records its MAC-to-IP mapping and
 * connects TCP when needed. TimeoutTask, started by startTasks on the SDK thread pool, takes
 * entries whose delay has run out without a newer broadcast and drops the device's reconnect flag
 * and mappings. The constructor registers the UDP observer and a Wi-Fi receiver, and onDestroy
 * undoes both and stops the timeout loop.
 */
package app.device.command;

import app.cmd.packet.UdpConstants;
import app.sdk.SdkCore;
import app.activate.UdpInfoTask;
import app.udp.UdpDelayModel;
import app.udp.UdpManager;
import app.udp.UdpManager.UdpObserver;
import app.cmd.packet.DeviceDataManager;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.tcp.ITCPClient;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeartManager implements UdpObserver {

    //心跳放到一个队列中
    public static DelayQueue<UdpDelayModel> heartQueue = new DelayQueue<>();
    /**
     * Maps a device id to the same UdpDelayModel instance that sits in heartQueue, so a repeated
     * broadcast repositions the existing entry instead of queueing a second one; being static, it
     * outlives a destroyed instance.
     */
    public static ConcurrentHashMap<Integer, UdpDelayModel> heartDeviceMap = new ConcurrentHashMap<>();

    /**
     * MAC address to last seen IP; startScanThread clears it and TimeoutTask removes entries for
     * expired devices.
     */
    public ConcurrentHashMap<String, String> deviceIpMap = new ConcurrentHashMap<>();

    public volatile boolean running = true;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this manager, and that thread must have one; it is handed to each UdpInfoTask.
     */
    public Handler handler = new Handler();

    public TimeoutTask timeoutTask = new TimeoutTask();
    public BroadcastReceiver scanReceiver = new WifiStateReceiver(this);
    public Runnable heartbeatTask = new HeartCheckRunnable(this);


    public volatile static HeartManager instance = null;

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance,
     * and after onDestroy nulls it the next call builds a fresh one that registers again.
     */
    public static HeartManager getInstance() {
        if (instance == null) {
            synchronized (HeartManager.class) {
                if (instance == null) {
                    instance = new HeartManager();
                }
            }
        }
        return instance;
    }

    public UdpInfoTask scanThread;


    /**
     * Undone by onDestroy, which unregisters the receiver and removes the observer.
     */
    public HeartManager() {
        // Subscribes to UDP results, so onResult can fire as soon as this line returns.
        UdpManager.getInstance().addObserver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        SdkCore.getApplication().registerReceiver(scanReceiver, filter);
    }

    public void onDestroy() {
        LogUtil.e("HeartManager", "onDestroy() called");
        // unregisterReceiver throws if the receiver is not registered, so a failure here is logged
        // and teardown continues.
        try {
            if (scanReceiver != null) {
                SdkCore.getApplication().unregisterReceiver(scanReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        UdpManager.getInstance().removeObserver(this);
        this.running = false;

        if (timeoutTask != null) {
            // The flag is set before the interrupt, so when the blocking take throws
            // InterruptedException the loop re-checks it and exits.
            timeoutTask.stopped.set(true);
            Thread runner = timeoutTask.runner;
            if (runner != null) {
                runner.interrupt();
            }
        }

        // Only the singleton reference is cleared; the static heartQueue and heartDeviceMap keep
        // their entries.
        instance = null;
    }

    /**
     * The constructor does not start these loops, so a caller must invoke this after getInstance.
     */
    public void startTasks() {
        SdkCore.getInstance().threadPool.execute(heartbeatTask);   //心跳检测任务
        SdkCore.getInstance().threadPool.execute(timeoutTask);     //心跳超时任务
    }


    public static void startScanThread(HeartManager heartManager) {
        // The map is cleared even when Wi-Fi is off and no scan starts.
        heartManager.deviceIpMap.clear();
        if (WiFiUtil.getInstance(SdkCore.getApplication()).isWifiEnabled()) {
            // A new scan starts only if none exists or the previous one reports it is no longer
            // running, so repeated calls do not stack scanners.
            if (heartManager.scanThread == null || !heartManager.scanThread.isRunning().get()) {
                heartManager.scanThread = new UdpInfoTask(heartManager.handler);
                heartManager.scanThread.start();
            }
        }
    }

    /**
     * Synchronized so concurrent results for the same device cannot interleave the queue and map
     * reposition below. A non-numeric device id throws NumberFormatException, which the catch
     * swallows, dropping the packet.
     */
    public final synchronized void parseDeviceInfo(String address, DeviceScanInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        try {
            deviceInfo.setDeviceIp(address);


            boolean isSelfDevice = false;
            int did = 0;
            if (deviceInfo.getDeviceId() != null) {
                did = Integer.parseInt(deviceInfo.getDeviceId());
                // Only devices already known to DeviceDataManager and flagged as configured go
                // further; an id of 0 is also rejected below.
                isSelfDevice = DeviceDataManager.getInstance().containsDevice(did) && deviceInfo.isConfigDevice();
            }

            LogUtil.v("HeartManager", "jsonDeviceInfoParse() called with: address = [" + address + "], isSelfDevice = [" + isSelfDevice + "] did=" + did, UdpManager.initialized);

            if (isSelfDevice && did != 0) {
                DeviceModel temp = DeviceDataManager.getInstance().getDeviceById(did);
                if (temp == null) {
                    LogUtil.v("HeartManager", "jsonDeviceInfoParse() called with: DeviceModel model =  null");
                    return;
                }
                temp.setAttribute(deviceInfo.getAttribute());
                temp.setDeviceIp(address);
                temp.setNeedReconnectTcp(true);
                UdpDelayModel infoCopy = new UdpDelayModel(did, deviceInfo);
                UdpDelayModel heartDelayModel = heartDeviceMap.get(did);
                if (heartDelayModel == null) {
                    heartQueue.offer(infoCopy);
                    heartDeviceMap.put(did, infoCopy);
                } else {  //队列中已有设备
                    heartDelayModel.deviceInfo = infoCopy.deviceInfo;
                    heartDelayModel.lastReceiveTime = infoCopy.lastReceiveTime;
                    heartDelayModel.removeTime = infoCopy.removeTime;
                    heartQueue.remove(heartDelayModel);
                    heartQueue.add(heartDelayModel);

                    heartDeviceMap.remove(did);
                    heartDeviceMap.put(did, heartDelayModel);
                }
                LogUtil.v("HeartManager", "jsonDeviceInfoParse() did=[" + did + "]" + "   "
                    + "!repeatDeviceMap.containsKey() "
                    + deviceInfo.getDeviceMac(), UdpManager.initialized);
                deviceIpMap.put(deviceInfo.getDeviceMac(), address);

                // isSelfDevice already required this flag, so this branch always runs when
                // reached.
                if (deviceInfo.isConfigDevice()) {
                    // connect TCP
                    ITCPClient tcpClient = TcpManager.getInstance().getSocketByDid(did);
                    // Connects when there is no client for this id or the client reports it needs
                    // connecting; otherwise the live connection is left as is.
                    if (tcpClient == null || tcpClient.isNeedToConnect()) {
                        LogUtil.v("HeartManager", "connectTcp tcpClient == null || !tcpClient.isConnected()"
                            + "  connectTcp", UdpManager.initialized);
                        TcpManager.getInstance().connectTcp(did, address, temp.supportHeart());
                    } else {
                        LogUtil.v("HeartManager", "connectTcp"
                            + " 当前tcp连接处于正常状态did=[" + did + "] address=[" + address + "]", UdpManager.initialized);
                    }
                }
            } else {
                LogUtil.v("HeartManager", "jsonDeviceInfoParse() 不处理当前数据 called with: "
                    + "isSelfDevice = [" + isSelfDevice + "]"
                    + ", did = [" + did + "]", UdpManager.initialized);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(Object data, String ip) {
        // A null result returns early in parseDeviceInfo; an object of another type throws
        // ClassCastException here.
        DeviceScanInfo deviceInfo = (DeviceScanInfo) data;
        parseDeviceInfo(ip, deviceInfo);
    }

    @Override
    public int getUdpType() {
        return 1;
    }

    @Override
    public List<Integer> getCmdTypes() {
        // A new list on each call holding the two packet types this observer handles.
        List<Integer> cmdTypes = new ArrayList<>();
        cmdTypes.add(UdpConstants.TYPE_DISCOVER);
        cmdTypes.add(UdpConstants.TYPE_NOTIFY);
        return cmdTypes;
    }

    @Override
    public String getName() {
        return "AppService#startInfo";

    }


    /**
     * Single consumer of heartQueue: each entry it takes marks a device whose broadcasts stopped.
     */
    class TimeoutTask implements Runnable {
        public AtomicBoolean stopped = new AtomicBoolean(false);
        /**
         * Recorded so onDestroy can interrupt the thread while it is blocked in take.
         */
        volatile Thread runner;

        @Override
        public void run() {
            runner = Thread.currentThread();
            while (!this.stopped.get()) {
                try {
                    // Blocks until some entry's delay has elapsed; a broadcast that re-adds the
                    // entry first pushes this moment later.
                    UdpDelayModel deviceModel = heartQueue.take();
                    // The inner catch keeps one failing device from ending the loop.
                    try {
                        LogUtil.d("HeartManager", "TimeoutRunnable run() called ; did=" + deviceModel + "设备没有收到在60秒内收到广播，判断为不在局域网内");
                        DeviceModel device = DeviceDataManager.getInstance().getDeviceById(deviceModel.deviceId);
                        if (device != null) {
                            device.setNeedReconnectTcp(false);
                        }
                        deviceIpMap.remove(deviceModel.deviceInfo.getDeviceMac());
                        heartDeviceMap.remove(deviceModel.deviceId);
                        TcpManager.getInstance().sendMessage(1, deviceModel.deviceId, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A 100 ms pause between expirations; an interrupt here is caught the same way
                    // as one during take.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Cleared so a later onDestroy does not interrupt a pool thread that has moved on to
            // other work.
            runner = null;
        }
    }


}

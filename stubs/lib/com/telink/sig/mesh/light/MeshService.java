// Stand-in for the Telink SIG mesh service: it keeps the network state the app hands it, reaches
// devices through the platform Bluetooth API (LE scans and GATT connections) and reports with the
// SDK's local broadcasts. It does not run the mesh protocol; the nodes it provisioned or was given
// answer the configuration and generic on/off messages from its record of them. Vendor messages get
// no answer here: the device's own status arrives as an ACTION_STATUS_RESPONSE broadcast.
package com.telink.sig.mesh.light;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.light.parameter.KeyBindParameters;
import com.telink.sig.mesh.light.parameter.ProvisionParameters;
import com.telink.sig.mesh.model.DeviceBindState;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.model.NotificationInfo;
import com.telink.sig.mesh.model.Opcode;
import com.telink.sig.mesh.model.OtaDeviceInfo;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.MeshUtils;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MeshService extends Service {
    public static final String ACTION_SCAN_EVENT = "com.telink.sig.mesh.ACTION_SCAN_EVENT";
    public static final String ACTION_MESH_EVENT = "com.telink.sig.mesh.ACTION_MESH_EVENT";
    public static final String ACTION_STATUS_RESPONSE = "com.telink.sig.mesh.ACTION_STATUS_RESPONSE";
    public static final String ACTION_OTA = "com.telink.sig.mesh.ACTION_OTA";
    public static final String ACTION_SERVICE_CREATE = "ACTION_SERVICE_CREATE";
    public static final String ACTION_SERVICE_DESTROY = "ACTION_SERVICE_DESTROY";
    public static final String EXTRA_EVENT_TYPE = "com.telink.sig.mesh.EXTRA_EVENT_TYPE";
    public static final String EXTRA_ADV_DEVICE = "com.telink.sig.mesh.EXTRA_ADV_DEVICE";
    public static final String EXTRA_DEVICE_INFO = "com.telink.sig.mesh.EXTRA_DEVICE_INFO";
    public static final String EXTRA_NOTIFY_INFO = "com.telink.sig.mesh.EXTRA_NOTIFY_INFO";
    public static final String EXTRA_NOTIFY_RAW = "com.telink.sig.mesh.EXTRA_NOTIFY_RAW";

    public static final int MODE_IDLE = 0;
    public static final int MODE_SCAN = 1;
    public static final int MODE_PROVISION = 2;
    public static final int MODE_AUTO_CONNECT = 3;
    public static final int MODE_OTA = 4;

    public static final UUID PROVISION_SERVICE_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    public static final UUID PROXY_SERVICE_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");

    private static final long CONNECT_TIMEOUT = 10 * 1000;

    private static MeshService instance;

    public int netKeyIndex;
    public int appKeyIndex;
    private byte[] appKey;
    private byte[] provisionData;
    private int localAddress;

    private final Map<Integer, Node> nodes = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GattCallback gattCallback = new GattCallback();
    private volatile int actionMode = MODE_IDLE;
    private BluetoothAdapter.LeScanCallback scanCallback;
    private BluetoothGatt gatt;
    private boolean connected;
    private String curDeviceMac;
    private Set<String> connectTargets = new HashSet<>();
    private long scanMinSpacing;
    private ProvisionParameters pendingProvision;
    private String otaMac;
    private byte[] otaFirmware;

    public static synchronized MeshService getInstance() {
        if (instance == null) {
            instance = new MeshService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (MeshService.class) {
            instance = this;
        }
        send(new Intent(ACTION_SERVICE_CREATE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        idle(true);
        send(new Intent(ACTION_SERVICE_DESTROY));
        synchronized (MeshService.class) {
            if (instance == this) {
                instance = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // ---- network state handed in by the app ----

    public void meshProvisionParSetDir(byte[] data, int length) {
        provisionData = Arrays.copyOf(data, length);
        if (length >= 18) {
            netKeyIndex = (data[16] & 0xFF) << 8 | (data[17] & 0xFF);
        }
    }

    public void setLocalAddress(int address) {
        localAddress = address;
    }

    public void resetAppKey(int appKeyIndex, int netKeyIndex, byte[] appKey) {
        this.appKeyIndex = appKeyIndex;
        this.netKeyIndex = netKeyIndex;
        this.appKey = appKey;
    }

    /**
     * Takes the records made by NodeInfo.toVCNodeInfo; a node already known with the same device
     * key keeps its state.
     */
    public void reattachNodes(byte[][] nodeInfos) {
        for (byte[] record : nodeInfos) {
            NodeInfo info = NodeInfo.from(record);
            Node old = nodes.get(info.nodeAdr);
            if (old == null || !Arrays.equals(old.info.deviceKey, info.deviceKey)) {
                nodes.put(info.nodeAdr, new Node(info));
            }
        }
    }

    public int getActionMode() {
        return actionMode;
    }

    public String getCurDeviceMac() {
        return curDeviceMac;
    }

    // ---- scanning ----

    public void startScan(final ScanParameters parameters) {
        stopLeScan();
        actionMode = MODE_SCAN;
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (parameters.includeMacs != null && !Arrays.asList(parameters.includeMacs).contains(device.getAddress())) {
                    return;
                }
                Intent intent = scanIntent("com.telink.sig.mesh.ScanEvent.LE_SCAN");
                intent.putExtra(EXTRA_ADV_DEVICE, new AdvertisingDevice(device, rssi, scanRecord));
                send(intent);
                if (parameters.single) {
                    stopScan();
                }
            }
        };
        UUID uuid = parameters.provisioned ? PROXY_SERVICE_UUID : PROVISION_SERVICE_UUID;
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.startLeScan(new UUID[]{uuid}, scanCallback)) {
            scanCallback = null;
            actionMode = MODE_IDLE;
            send(scanIntent("com.telink.sig.mesh.ScanEvent.SCAN_FAIL"));
            return;
        }
        handler.postDelayed(scanTimeout, parameters.scanTimeout);
    }

    public void stopScan() {
        stopLeScan();
        if (actionMode == MODE_SCAN) {
            actionMode = MODE_IDLE;
        }
    }

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            send(scanIntent("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT"));
        }
    };

    private void stopLeScan() {
        handler.removeCallbacks(scanTimeout);
        if (scanCallback != null) {
            BluetoothAdapter adapter = adapter();
            if (adapter != null) {
                adapter.stopLeScan(scanCallback);
            }
            scanCallback = null;
        }
    }

    // ---- provisioning and key binding ----

    /**
     * Connects to the device; the connection coming up completes provisioning, a failed or lost
     * connection fails it.
     */
    public void startProvision(ProvisionParameters parameters) {
        stopLeScan();
        closeGatt();
        actionMode = MODE_PROVISION;
        pendingProvision = parameters;
        connect(parameters.device.advertisingDevice.device);
    }

    /**
     * No provisioning PDUs are exchanged here: reaching a GATT connection alone counts as success,
     * whereas SIG mesh provisioning runs the invite, capabilities, key exchange and data steps
     * over the provisioning service.
     */
    private void onProvisionConnected(BluetoothGatt g) {
        ProvisionParameters parameters = pendingProvision;
        pendingProvision = null;
        actionMode = MODE_IDLE;
        DeviceInfo info = new DeviceInfo();
        info.macAddress = g.getDevice().getAddress();
        byte[] data = parameters.provisionData;
        info.meshAddress = data != null && data.length >= 25
                ? (data[23] & 0xFF) << 8 | (data[24] & 0xFF) : parameters.device.unicastAddress;
        // Element count is fixed at one, where a real node reports its count in its provisioning
        // capabilities.
        info.elementCnt = 1;
        // The device key is a fresh random value held only on this side, unlike SIG mesh
        // provisioning, where provisioner and device both derive it from their ECDH secret.
        info.deviceKey = MeshUtils.generateRandom(16);
        // a node refuses the unassigned address 0 and any outside the unicast range
        if (info.meshAddress <= 0 || info.meshAddress >= 0x8000 || !cloudConfirm()) {
            closeGatt();
            sendMeshEvent("com.telink.sig.mesh.PROVISION_FAIL", info);
            return;
        }
        NodeInfo nodeInfo = new NodeInfo();
        nodeInfo.nodeAdr = info.meshAddress;
        nodeInfo.elementCnt = info.elementCnt;
        nodeInfo.deviceKey = info.deviceKey;
        nodes.put(info.meshAddress, new Node(nodeInfo));
        sendMeshEvent("com.telink.sig.mesh.PROVISION_SUCCESS", info);
    }

    /**
     * With cloud confirmation on, the confirmations are made and checked by the app's vendor
     * helper; the device computes its own from the auth value it shares with the cloud, the same
     * way. A helper that throws (no auth value) fails provisioning.
     */
    private boolean cloudConfirm() {
        MeshLib lib = MeshManager.getInstance().getMeshLib();
        MeshLib.VendorHelper helper = lib.getVendorHelper();
        if (!lib.isGattProCloudEn() || helper == null) {
            return true;
        }
        try {
            byte[] confirmKey = MeshUtils.generateRandom(16);
            byte[] provConfirm = new byte[16];
            helper.setProvCloudConfirm(provConfirm, confirmKey, MeshUtils.generateRandom(16));
            byte[] devRandom = MeshUtils.generateRandom(16);
            byte[] devConfirm = new byte[16];
            helper.setProvCloudConfirm(devConfirm, confirmKey, devRandom);
            return helper.cloudDevConfirmCheck(confirmKey, devRandom, devConfirm) == 1;
        } catch (RuntimeException e) {
            TelinkLog.w("cloud confirm failed: " + e);
            return false;
        }
    }

    /**
     * Binds the app key to a node this service provisioned (same device key) over the current
     * connection. Without composition data from the app, the node reports that of a plain on/off
     * node.
     */
    public void startKeyBind(KeyBindParameters parameters) {
        final DeviceInfo info = parameters.deviceInfo;
        Node node = nodes.get(info.meshAddress);
        if (node == null || !connected || parameters.appKey == null
                || !Arrays.equals(node.info.deviceKey, info.deviceKey)) {
            info.bindState = DeviceBindState.UNBIND;
            sendMeshEvent("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL", info);
            return;
        }
        if (info.nodeInfo != null && info.nodeInfo.cpsData != null) {
            node.info.cpsData = info.nodeInfo.cpsData;
            node.info.cpsDataLen = info.nodeInfo.cpsDataLen;
        } else if (node.info.cpsData == null) {
            byte[] cps = NodeInfo.CompositionData.onOffNode(0, 0);
            node.info.cpsData = NodeInfo.CompositionData.from(cps);
            node.info.cpsDataLen = cps.length;
        }
        // No message reaches the node: the app key is only marked bound here, whereas SDK key
        // binding sends Composition Data Get, AppKey Add and Model App Bind over the proxy.
        node.appKeyBound = true;
        info.nodeInfo = node.info;
        info.boundModels = new ArrayList<>();
        for (List<Integer> models : node.info.cpsData.elements) {
            info.boundModels.addAll(models);
        }
        info.bindState = DeviceBindState.BOUND;
        sendMeshEvent("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS", info);
    }

    // ---- proxy connection ----

    public void autoConnect(AutoConnectParameters parameters) {
        updateAutoConnectParams(parameters);
        actionMode = MODE_AUTO_CONNECT;
        if (connected && connectTargets.contains(curDeviceMac)) {
            sendMeshEvent("com.telink.sig.mesh.AUTO_CONNECT_LOGIN", null);
            return;
        }
        scanForProxy();
    }

    public void updateAutoConnectParams(AutoConnectParameters parameters) {
        connectTargets = new HashSet<>(parameters.targets);
        scanMinSpacing = parameters.scanMinSpacing;
    }

    public void updateConnectTargets(Set<String> targets) {
        connectTargets = new HashSet<>(targets);
    }

    private void scanForProxy() {
        stopLeScan();
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            return;
        }
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (actionMode == MODE_AUTO_CONNECT && gatt == null && connectTargets.contains(device.getAddress())) {
                    stopLeScan();
                    connect(device);
                }
            }
        };
        if (!adapter.startLeScan(new UUID[]{PROXY_SERVICE_UUID}, scanCallback)) {
            scanCallback = null;
        }
    }

    /**
     * Stops the current action; with disconnect, the connection is dropped too.
     */
    public void idle(boolean disconnect) {
        stopLeScan();
        handler.removeCallbacks(otaTimeout);
        handler.removeCallbacks(otaStep);
        pendingProvision = null;
        otaFirmware = null;
        if (disconnect) {
            closeGatt();
        }
        actionMode = MODE_IDLE;
    }

    // ---- messages ----

    public boolean sendMeshCommand(MeshCommand command) {
        if (command == null || !connected) {
            return false;
        }
        // Opcodes other than generic on/off get, set and node reset are dropped, unlike the SDK,
        // which sends any opcode, yet the call still returns true while connected.
        for (Node node : nodesAt(command.destAddress)) {
            int op = command.opcode;
            if (op == Opcode.G_ONOFF_GET.getValue()) {
                status(node.info.nodeAdr, Opcode.G_ONOFF_STATUS, new byte[]{(byte) node.onOff});
            } else if ((op == Opcode.G_ONOFF_SET.getValue() || op == Opcode.G_ONOFF_SET_NOACK.getValue())
                    && command.params != null && command.params.length > 0) {
                node.onOff = command.params[0];
                if (op == Opcode.G_ONOFF_SET.getValue()) {
                    status(node.info.nodeAdr, Opcode.G_ONOFF_STATUS, new byte[]{(byte) node.onOff});
                }
            } else if (op == Opcode.NODE_RESET.getValue()) {
                resetNode(node.info.nodeAdr, null);
            }
        }
        return true;
    }

    /**
     * The INI form of a command is not modelled.
     */
    public boolean sendOpByINI(byte[] data) {
        return false;
    }

    public boolean resetNode(int address, Object tag) {
        Node node = nodes.get(address);
        if (!connected || node == null) {
            return false;
        }
        nodes.remove(address);
        // The record is removed and a reset status reported at once, with no message sent to the
        // device.
        status(address, Opcode.NODE_RESET_STATUS, new byte[0]);
        return true;
    }

    /**
     * Config Model Subscription Add (type 0) or Delete (type 1); the status is 0 on success, 2
     * when the element has no such model.
     */
    public boolean setSubscription(int type, int nodeAddress, int elementAddress, int groupAddress, int modelId, boolean sig, Object tag) {
        Node node = nodes.get(nodeAddress);
        if (!connected || node == null || !node.appKeyBound) {
            return false;
        }
        boolean hasModel = node.hasModel(elementAddress, modelId);
        if (hasModel) {
            if (type == 0) {
                node.subs.add(groupAddress);
            } else {
                node.subs.remove(groupAddress);
            }
        }
        // No message is sent; the status comes only from the stored composition data, never from
        // the device.
        status(nodeAddress, Opcode.CFG_MODEL_SUB_STATUS, new byte[]{(byte) (hasModel ? 0 : 2),
                (byte) elementAddress, (byte) (elementAddress >> 8), (byte) groupAddress, (byte) (groupAddress >> 8),
                (byte) modelId, (byte) (modelId >> 8)});
        return true;
    }

    public boolean setPublication(int nodeAddress, PubSetMessage message, Object tag) {
        Node node = nodes.get(nodeAddress);
        if (!connected || node == null || !node.appKeyBound) {
            return false;
        }
        boolean hasModel = node.hasModel(message.elementAddress, message.modelId);
        // Nothing is stored or sent; the status only echoes the request, with a TTL byte of 0xFF
        // and a retransmit byte of zero.
        status(nodeAddress, Opcode.CFG_MODEL_PUB_STATUS, new byte[]{(byte) (hasModel ? 0 : 2),
                (byte) message.elementAddress, (byte) (message.elementAddress >> 8),
                (byte) message.publishAddress, (byte) (message.publishAddress >> 8),
                (byte) message.appKeyIndex, (byte) (message.appKeyIndex >> 8),
                (byte) 0xFF, periodByte(message.period), 0,
                (byte) message.modelId, (byte) (message.modelId >> 8)});
        return true;
    }

    /**
     * Time Set needs no answer; it goes out when a node is reachable.
     */
    public boolean setTime(int address, int elementAddress, long time, int zoneOffset, Object tag) {
        // No Time Set message is sent in this stub; the result only tells whether a connection is
        // up and some stored node matches the address.
        return connected && !nodesAt(address).isEmpty();
    }

    // ---- OTA ----

    /**
     * Connects to the node unless it is the current proxy, then sends the firmware; progress is
     * reported per tenth. No connection within 10 s reports a scan timeout.
     */
    public void startOta(String mac, byte[] firmware) {
        stopLeScan();
        otaMac = mac;
        otaFirmware = firmware;
        actionMode = MODE_OTA;
        if (connected && mac.equals(curDeviceMac)) {
            otaProgress = 0;
            handler.post(otaStep);
            return;
        }
        closeGatt();
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            send(scanIntent("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT"));
            return;
        }
        connect(adapter.getRemoteDevice(mac));
        handler.postDelayed(otaTimeout, CONNECT_TIMEOUT);
    }

    private int otaProgress;

    private final Runnable otaStep = new Runnable() {
        @Override
        public void run() {
            if (otaFirmware == null || !connected) {
                return;
            }
            // The firmware bytes are never written to the device; progress only rises by 10 every
            // 50 ms up to 100, whereas the SDK transfers the image over GATT before reporting
            // success.
            otaProgress += 10;
            OtaDeviceInfo info = new OtaDeviceInfo();
            info.macAddress = otaMac;
            info.progress = otaProgress;
            sendOta("com.telink.sig.mesh.OTA_PROGRESS", info);
            if (otaProgress < 100) {
                handler.postDelayed(this, 50);
            } else {
                otaFirmware = null;
                actionMode = MODE_IDLE;
                sendOta("com.telink.sig.mesh.OTA_SUCCESS", info);
            }
        }
    };

    private final Runnable otaTimeout = new Runnable() {
        @Override
        public void run() {
            if (!connected) {
                idle(true);
                send(scanIntent("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT"));
            }
        }
    };

    // ---- GATT ----

    private void connect(BluetoothDevice device) {
        connected = false;
        gatt = device.connectGatt(context(), false, gattCallback);
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        connected = false;
        curDeviceMac = null;
    }

    private class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        onConnected(g);
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        onDisconnected();
                    }
                }
            });
        }
    }

    private void onConnected(BluetoothGatt g) {
        connected = true;
        curDeviceMac = g.getDevice().getAddress();
        if (actionMode == MODE_PROVISION && pendingProvision != null) {
            onProvisionConnected(g);
        } else if (actionMode == MODE_AUTO_CONNECT) {
            sendMeshEvent("com.telink.sig.mesh.AUTO_CONNECT_LOGIN", null);
        } else if (actionMode == MODE_OTA && otaFirmware != null) {
            handler.removeCallbacks(otaTimeout);
            otaProgress = 0;
            handler.post(otaStep);
        }
    }

    private void onDisconnected() {
        boolean wasConnected = connected;
        closeGatt();
        if (actionMode == MODE_PROVISION && pendingProvision != null) {
            DeviceInfo info = new DeviceInfo();
            info.macAddress = pendingProvision.device.advertisingDevice.device.getAddress();
            info.meshAddress = pendingProvision.device.unicastAddress;
            pendingProvision = null;
            actionMode = MODE_IDLE;
            sendMeshEvent("com.telink.sig.mesh.PROVISION_FAIL", info);
            return;
        }
        if (wasConnected) {
            sendMeshEvent("com.telink.sig.mesh.DISCONNECTED", null);
        }
        if (actionMode == MODE_OTA) {
            handler.removeCallbacks(otaStep);
            otaFirmware = null;
            actionMode = MODE_IDLE;
        } else if (actionMode == MODE_AUTO_CONNECT) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (actionMode == MODE_AUTO_CONNECT && gatt == null) {
                        scanForProxy();
                    }
                }
            }, scanMinSpacing);
        }
    }

    // ---- helpers ----

    private List<Node> nodesAt(int address) {
        List<Node> list = new ArrayList<>();
        for (Node node : nodes.values()) {
            int adr = node.info.nodeAdr;
            if (address == 0xFFFF || (address >= adr && address < adr + Math.max(1, node.info.elementCnt))
                    || (address >= 0xC000 && node.subs.contains(address))) {
                list.add(node);
            }
        }
        return list;
    }

    /**
     * Publish period in the SIG format: 6 bits of steps and 2 bits of resolution (100 ms, 1 s,
     * 10 s, 10 min).
     */
    private static byte periodByte(int periodMs) {
        long[] resolutions = {100, 1000, 10000, 600000};
        for (int r = 0; r < resolutions.length; r++) {
            long steps = periodMs / resolutions[r];
            if (steps <= 0x3F) {
                return (byte) (steps | r << 6);
            }
        }
        return (byte) (0x3F | 3 << 6);
    }

    private void status(int srcAddress, Opcode opcode, byte[] params) {
        NotificationInfo info = new NotificationInfo();
        info.srcAdr = srcAddress;
        info.destAdr = localAddress;
        info.opcode = opcode.getValue();
        info.params = params;
        byte[] raw = new byte[params.length + 2];
        raw[0] = (byte) info.opcode;
        raw[1] = (byte) (info.opcode >> 8);
        System.arraycopy(params, 0, raw, 2, params.length);
        Intent intent = new Intent(ACTION_STATUS_RESPONSE);
        intent.putExtra(EXTRA_NOTIFY_RAW, raw);
        intent.putExtra(EXTRA_NOTIFY_INFO, info);
        send(intent);
    }

    private Intent scanIntent(String type) {
        return new Intent(ACTION_SCAN_EVENT).putExtra(EXTRA_EVENT_TYPE, type);
    }

    private void sendMeshEvent(String type, DeviceInfo info) {
        Intent intent = new Intent(ACTION_MESH_EVENT).putExtra(EXTRA_EVENT_TYPE, type);
        if (info != null) {
            intent.putExtra(EXTRA_DEVICE_INFO, info);
        }
        send(intent);
    }

    private void sendOta(String type, OtaDeviceInfo info) {
        send(new Intent(ACTION_OTA).putExtra(EXTRA_EVENT_TYPE, type).putExtra(EXTRA_DEVICE_INFO, info));
    }

    private Context context() {
        return getBaseContext() != null ? getApplicationContext() : MeshManager.getInstance().getContext();
    }

    private BluetoothAdapter adapter() {
        Context context = context();
        return context == null ? null : LeBluetooth.getInstance().getAdapter(context);
    }

    private void send(Intent intent) {
        Context context = context();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private static class Node {
        final NodeInfo info;
        final Set<Integer> subs = new HashSet<>();
        int onOff;
        boolean appKeyBound;

        Node(NodeInfo info) {
            this.info = info;
            this.appKeyBound = info.cpsData != null;
        }

        boolean hasModel(int elementAddress, int modelId) {
            if (info.cpsData == null) {
                return false;
            }
            int index = elementAddress - info.nodeAdr;
            return index >= 0 && index < info.cpsData.elements.size()
                    && info.cpsData.elements.get(index).contains(modelId & 0xFFFF);
        }
    }
}

/*
 * Bridges a Bluetooth SIG mesh library to the app's ISigMesh interface as a lazily built
 * singleton. init() loads the saved Mesh or creates one, which holds keys, addresses, devices and
 * groups. It then builds the config, group-init, subscribe and heartbeat helpers around that Mesh
 * and subscribes this object to library events handled in performed(). The Intent handlers rebuild
 * library broadcasts as events, dispatch them through MeshManager and update device state and app
 * listeners. switchMesh() and onServiceCreated() push the Mesh into MeshService, and delayed
 * runnables on MeshManager's offline-check handler time out kick-out, publication and state
 * queries.
 */
package app.sdk.impl;

import app.util.StringUtil;
import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;
import app.device.command.ListenerRegistry;
import app.cmd.packet.DeviceDataManager;
import app.manager.data.GroupDataManager;
import app.net.api.HttpManager;
import app.util.SpUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.ISigMesh;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.controller.MeshCommandManager;
import com.dradafen.smart.manager.sigmesh.controller.MeshConfig;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;
import com.dradafen.smart.manager.sigmesh.controller.MeshHeartbeat;
import com.dradafen.smart.manager.sigmesh.controller.MeshOTA;
import com.dradafen.smart.manager.sigmesh.controller.MeshScan2;
import com.dradafen.smart.manager.sigmesh.controller.MeshSubscribe;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.AddressRange;
import com.dradafen.smart.manager.sigmesh.telink.FileSystem;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorageService;
import com.dradafen.smart.manager.sigmesh.telink.SharedPreferenceHelper;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.CommandEvent;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.event.OnlineStatusEvent;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.event.SettingEvent;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ProvisionDataGenerator;
import com.telink.sig.mesh.light.PublicationStatusParser;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.light.parser.OnlineStatusInfoParser;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.model.NotificationInfo;
import com.telink.sig.mesh.model.PublishModel;
import com.telink.sig.mesh.model.SigMeshModel;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.MeshUtils;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SigMeshManager implements ISigMesh, EventListener<String> {
    /**
     * Current network. init() sets it, and resetMesh() replaces it and repoints the helpers that
     * were built from it, so assign it through resetMesh() after init() to keep them in step.
     */
    public Mesh mesh;

    /**
     * Volatile so that getInstance()'s double-checked locking never hands another thread a
     * half-built object.
     */
    public static volatile SigMeshManager instance;
    /**
     * Time in milliseconds of the last autoConnect call that got past the throttle. It starts at
     * 0, so the first call always passes.
     */
    public long lastAutoConnectTime;
    /**
     * Created in init(); startScan() and stopScan() read it, and a startScan() before init() ends
     * in the caught exception.
     */
    public MeshScan2 scanner;
    public MeshDeviceScanCallBack scanCallBack;
    public MeshConfig config;
    public MeshGroupInit groupInit;
    public MeshSubscribe subscribe;
    public MeshHeartbeat heartbeat;
    public BroadcastReceiver receiver;
    public Context context;
    public MeshOTA ota;
    /**
     * Pending single-node delete: deleteDevice() stores both, and the KICK_OUT_CONFIRM branch of
     * performed() consumes them, so a second deleteDevice() before confirmation replaces the first
     * one's callback and address.
     */
    public ResultCallBack mMeshKickOutCallBack;
    public int mDeleteAddress;
    /**
     * Pending publication set by setPublication(). The PUBLICATION_STATUS branch of performed()
     * ignores statuses while it is null and copies it onto the reporting device otherwise.
     */
    public PublishModel publishModel;
    public ResultCallBack publishCallBack;
    /**
     * Posted to MeshManager's offline-check handler 3000 ms after each state query started by
     * queryState() or switchMesh(storage, query).
     */
    public Runnable queryStateRunnable;
    /**
     * Posted 5000 ms after a reset request in deleteDevice(); performed() removes it when the
     * kick-out is confirmed.
     */
    public Runnable kickOutRunnable;
    /**
     * Posted 3000 ms after setPublication(); performed() removes it when a publication status
     * arrives while a model is pending.
     */
    public Runnable publishTimeoutRunnable;
    /**
     * Period in milliseconds given to each PublishModel built by setPublication().
     */
    public int publishPeriod;
    /**
     * Created and registered once in init() on the application context, then unregistered and
     * cleared in onDestroy() so a later init() can register a new one.
     */
    private BluetoothStateReceiver stateReceiver;

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once an instance exists,
     * and the second test inside the lock stops two racing threads from each building one.
     */
    public static SigMeshManager getInstance() {
        if (instance == null) {
            synchronized (SigMeshManager.class) {
                if (instance == null) {
                    instance = new SigMeshManager();
                }
            }
        }
        return instance;
    }

    /**
     * The three runnables each get this instance, so they act on the manager that built them.
     */
    public SigMeshManager(){
        new HashSet<>();
        queryStateRunnable = new SigMeshStateTask(this);
        kickOutRunnable = new MeshKickOutTask(this);
        publishTimeoutRunnable = new MeshPubTimeoutTask(this);
        publishPeriod = 13000;
    }

    /**
     * Static reader of the mesh field, null until init() or resetMesh() has set it.
     */
    public static Mesh meshOf(SigMeshManager manager) {
        return manager.mesh;
    }

    public static Context contextOf(SigMeshManager manager) {
        return manager.context;
    }

    public static MeshHeartbeat heartbeatOf(SigMeshManager manager) {
        return manager.heartbeat;
    }

    public static MeshOTA otaOf(SigMeshManager manager) {
        return manager.ota;
    }

    /**
     * Each call starts its own thread running SigMeshSaveTask, so calls are not queued here and
     * two quick saves run on separate threads. The catch covers a failure to create or start the
     * thread.
     */
    public void saveMeshAsync() {
        try{
            Thread thread = new Thread(new SigMeshSaveTask(this));
            thread.start();
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    /**
     * Handles a status notification from the library: dispatches it, maps the source to its node's
     * primary address, informs command and status listeners, reads an optional attribute value and
     * marks the device as reached.
     */
    public void onNotificationRsp(Intent intent) {
        TelinkLog.d("SigMeshManager#onNotificationRsp");
        // This event is dispatched before the null checks below, so MeshManager listeners get it
        // even when the info or its params are missing.
        NotificationEvent notificationEvent = new NotificationEvent(this, intent.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW"), (NotificationInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO"));
        MeshManager.getInstance().dispatchEvent(notificationEvent);
        byte[] bytes = intent.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW");
        NotificationInfo notificationInfo = (NotificationInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO");
        NotificationEvent event = new NotificationEvent(this,bytes,notificationInfo);
        // The later steps all need params, so a notification without info or params stops after
        // the dispatch above.
        if(notificationInfo == null || notificationInfo.params ==null){
            return;
        }
        byte[] param = event.getNotificationInfo().params;
        int srcAdr = event.getNotificationInfo().srcAdr;
        // map an element address to the primary address of its node
        for (DeviceInfo deviceInfo : mesh.devices) {
            int meshAddress = deviceInfo.meshAddress;
            int minAddr = meshAddress;
            int maxAddr = meshAddress + deviceInfo.elementCnt;
            // A source in the range meshAddress to meshAddress + elementCnt - 1 is rewritten
            // to meshAddress. With meshAddress 5 and elementCnt 2, sources 5 and 6 map to 5.
            // The loop does not stop at a match, so a later device whose range holds the rewritten
            // value rewrites it again.
            if (srcAdr >= minAddr && srcAdr < maxAddr) {
                srcAdr = meshAddress;
            }
        }
        // The command manager gets the unmapped source from the event, while the status listeners
        // and the device lookup below use the mapped srcAdr. With node 5 holding two elements, a
        // reply from element 6 reaches commandCallback as 6 and the listeners as 5.
        MeshCommandManager.getInstance().commandCallback(event.getNotificationInfo().srcAdr,notificationInfo.opcode,param);
        ListenerRegistry registry = ListenerRegistry.getInstance();
        int opcode = notificationInfo.opcode;
        // The registry keeps each listener list as a CopyOnWriteArrayList, so this loop walks a
        // snapshot and a register or unregister during it does not change what it visits.
        CopyOnWriteArrayList<Object> listeners = registry.listenerMap.get(OnSigMeshStatusListener.class);
        if (listeners != null) {
            for (Object listener : listeners) {
                ((OnSigMeshStatusListener) listener).onMeshInform(srcAdr, opcode, param);
            }
        }
        // -1 means no attribute was found, and the device's stored attribute is then left alone.
        int attribute = -1;
        if(notificationInfo.opcode == 0x211fb){
            byte[] version = notificationInfo.params;
            // Only for this opcode, and only when params hold at least 10 bytes starting with 0x02
            // 0x01, bytes 2 through 9 are copied and converted by bytesToInt. A 9-byte params
            // array skips the conversion, and attribute stays -1.
            if(version.length >= 2 + 8  && version[0] == 0x02 && version[1] == 0x01) {
                byte[] bytes1 = new byte[8];
                System.arraycopy(version,2,bytes1,0,8);
                attribute = RequestBodyUtil.bytesToInt(bytes1);
                LogUtil.d("SigMeshManager","ble device attribute = [" + attribute + "]");
            }
        }

        // Any notification from a known device counts as proof it is reachable. Local status
        // becomes 1, and onDeviceLogin fires only on the change from 0, so repeated notifications
        // give one login until an offline event sets 0 again.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByLocalDid(srcAdr);
        if(deviceModel !=null){
            int localStatus = deviceModel.getLocalStatus();
            deviceModel.setLocalStatus(1);
            if(localStatus == 0){
                ListenerRegistry.getInstance().onDeviceLogin(deviceModel.getDeviceId());
            }
            if (attribute != -1){
                deviceModel.setAttribute(attribute);
            }
            heartbeat.setMeshHeartbeat(srcAdr);
        }
    }

    /**
     * The event type matches one performed() subscribed to in init(), so this raw data comes back
     * through MeshManager to performed(), which parses and logs it.
     */
    public void onOnlineStatusNotify(Intent intent) {
        TelinkLog.d("SigMeshManager#onOnlineStatusNotify");
        byte[] bytes = intent.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW");
        OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(this,"com.telink.sig.mesh.ONLINE_STATUS_NOTIFY",bytes);
        MeshManager.getInstance().dispatchEvent(onlineStatusEvent);
    }

    @Override
    public void deleteDevice(int deviceAddress, ResultCallBack callBack) {
        this.mMeshKickOutCallBack = callBack;
        this.mDeleteAddress = deviceAddress;
        DeviceInfo target = null;
        for (DeviceInfo deviceInfo : mesh.devices) {
            if (deviceInfo.meshAddress == deviceAddress) {
                target = deviceInfo;
            }
        }
        if (target == null) {
            this.mMeshKickOutCallBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(), "device not exist");
            return;
        }
        MeshService.getInstance().resetNode(deviceAddress, null);
        MeshManager.getInstance().getOfflineCheckHandler().postDelayed(kickOutRunnable, 5000L);
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The activation flag is cleared on start; startMeshActivate() sets it and
        // stopMeshActivate() clears it again.
        SpUtil.putValue(SpUtil.appContext, "state_sigmesh_config", false);
        scanner = new MeshScan2(this.context.getApplicationContext());
        Log.d("SigMeshManager", "note sigmesh init initApplication ");
        MeshManager.getInstance().init(this.context);
        LeBluetooth.getInstance().isSupport(SdkCore.getApplication());
        // getReceiver() creates the receiver once and reuses it, so the instance registered here
        // is the same one onDestroy() unregisters.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.context);
        BroadcastReceiver meshReceiver = getReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telink.sig.mesh.ACTION_SCAN_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_MESH_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_COMMAND_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_SETTING_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_STATUS_RESPONSE");
        filter.addAction("com.telink.sig.mesh.ACTION_OTA");
        filter.addAction("com.telink.sig.mesh.ACTION_ONLINE_STATUS");
        filter.addAction("ACTION_SERVICE_CREATE");
        filter.addAction("ACTION_SERVICE_DESTROY");
        broadcastManager.registerReceiver(meshReceiver, filter);
        Log.d("SigMeshManager", "note sigmesh init start thread " + Thread.currentThread().getName());
        SigMeshManager manager = getInstance();
        // The stored object is read and assigned through getInstance(), while the code after this
        // block reads this.mesh, so both refer to the same Mesh only when init() runs on the
        // singleton.
        Object stored = FileSystem.readAsObject(manager.context, "telink_sig_mesh");
        // No saved network: a new one gets random 16-byte network and app keys, empty group and
        // device lists, local address 1, pvIndex 1, unicast range 1 to 255 and the default model
        // selection. It is saved at once so the same keys are read back on the next start.
        if (stored == null) {
            Log.d("SigMeshManager", "note sigmesh not have initMesh ");
            manager.mesh = new Mesh();
            manager.mesh.networkKey = MeshUtils.generateRandom(16);
            manager.mesh.appKey = MeshUtils.generateRandom(16);
            manager.mesh.groups = new ArrayList<>();
            manager.mesh.devices = new ArrayList<>();
            Mesh newMesh = manager.mesh;
            newMesh.localAddress = 1;
            newMesh.pvIndex = 1;
            newMesh.selectedModels.addAll(Arrays.asList(SigMeshModel.getDefaultSelectList()));
            manager.mesh.provisionerUUID = SharedPreferenceHelper.getLocalUUID(manager.context);
            manager.mesh.unicastRange = new AddressRange(1, 255);
            manager.saveMeshAsync();
            Log.d("SigMeshManager", "note sigmesh initMesh  " + Thread.currentThread().getName());
        } else {
            Log.d("SigMeshManager", "note sigmesh initMesh have data");
            manager.mesh = (Mesh) stored;
        }
        Log.d("SigMeshManager",
                StringUtil.newBuilder("note sigmesh init end thread  ").append(Thread.currentThread().getName()).toString());
        Log.d("SigMeshManager", "note sigmesh startForegroundService end " + Thread.currentThread().getName());
        // Every stored device's on/off value is set to -1 at start-up. The DEVICE_ON_OFF_STATUS
        // branch of performed() later writes a byte taken from the device's status params.
        Mesh currentMesh = this.mesh;
        if (currentMesh != null) {
            for (DeviceInfo deviceInfo : currentMesh.devices) {
                deviceInfo.setOnOff(-1);
            }
        }
        config = new MeshConfig(this.mesh);
        groupInit = new MeshGroupInit(this.mesh);
        this.ota = new MeshOTA();
        subscribe = new MeshSubscribe(this.mesh);
        heartbeat = new MeshHeartbeat(this.mesh);
        // Each of these eight event types is routed to performed(); registering the same type
        // twice would depend on how MeshManager stores listeners.
        MeshManager.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR_BUSY", this);
        MeshManager.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE", this);
        MeshManager.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM", this);
        MeshManager.getInstance().addEventListener("com.telink.sig.mesh.ONLINE_STATUS_NOTIFY", this);
        MeshManager.getInstance().addEventListener("com.telink.sig.mesh.SERVICE_DESTROY", this);
        MeshManager.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS", this);
        MeshManager.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS", this);
        MeshManager.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE", this);
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        stateFilter.addAction("android.intent.action.LOCALE_CHANGED");
        // The null check keeps a repeated init() from registering a second Bluetooth state
        // receiver while the first is still registered.
        if (stateReceiver == null) {
            stateReceiver = new BluetoothStateReceiver();
            this.context.registerReceiver(stateReceiver, stateFilter);
        }
    }

    @Override
    public void onDestroy() {
        try {
            MeshService.getInstance().idle(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MeshManager.getInstance().removeEventListeners();
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        if (receiver == null) {
            receiver = new MeshEventReceiver(this);
        }
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void startMeshActivate(List<SigMeshDevice> list, MeshActivateParameter parameter, MeshActivateCallBack callBack) {
        SpUtil.putValue(SpUtil.appContext, "state_sigmesh_config", true);
        config.startMeshActivate(list, parameter, new MeshActivateCallBackWrapper(this, callBack));
    }

    @Override
    public void stopMeshActivate() {
        config.stopMeshActivate();
        SpUtil.putValue(SpUtil.appContext, "state_sigmesh_config", false);
    }

    @Override
    public void switchMesh(MeshStorage storage) {
        try {
            // This overload always enables the query flag that onMeshEvent() reads after an
            // auto-connect login.
            SpUtil.putValue(SpUtil.appContext, "state_sigmesh_query", true);
            String oldAppKey = com.telink.sig.mesh.util.Arrays.bytesToHexString(this.mesh.appKey, "").toUpperCase();
            Mesh newMesh = MeshStorageService.instance.importExternal(storage, this.mesh);
            // The helpers must point at the new mesh before the service gets the provisioning
            // data, local address, node list and app key, in that order, as in
            // onServiceCreated().
            resetMesh(newMesh);
            heartbeat.clearMeshHeartbeat();
            saveMeshAsync();
            byte[] provisionData = ProvisionDataGenerator.getProvisionData(newMesh.networkKey, newMesh.netKeyIndex,
                    newMesh.ivUpdateFlag, newMesh.ivIndex, newMesh.localAddress);
            // Provisioning data is built from the new network key, key index, IV update flag, IV
            // index and local address, and set directly on the service.
            MeshService.getInstance().meshProvisionParSetDir(provisionData, provisionData.length);
            TelinkLog.w("mesh setLocalAddress" + newMesh.localAddress + " mode = "
                    + MeshService.getInstance().getActionMode());
            MeshService.getInstance().setLocalAddress(newMesh.localAddress);
            // Connect targets become the MAC addresses of the new mesh's devices.
            updateConnectTargets2(newMesh);
            List<byte[]> vcNodeInfoList = new ArrayList<>();
            // Only devices with a device key are reattached. This test reads DeviceInfo.deviceKey,
            // while onServiceCreated() tests the NodeInfo and its own deviceKey.
            for (DeviceInfo deviceInfo : newMesh.devices) {
                if (deviceInfo.deviceKey != null) {
                    vcNodeInfoList.add(deviceInfo.nodeInfo.toVCNodeInfo());
                }
            }
            byte[][] vcNodeInfo = vcNodeInfoList.toArray(new byte[0][]);
            MeshService.getInstance().reattachNodes(vcNodeInfo);
            MeshService.getInstance().resetAppKey(newMesh.appKeyIndex, newMesh.netKeyIndex, newMesh.appKey);
            // Hex strings are compared, so a key with equal bytes counts as unchanged. A changed
            // key takes the service out of idle and reconnects. An unchanged key reconnects only
            // when the action mode is not 3 and then queries all node states.
            if (!oldAppKey.equals(com.telink.sig.mesh.util.Arrays.bytesToHexString(newMesh.appKey, "").toUpperCase())) {
                LogUtil.d("SigMeshManager", "switchMesh() called with: appKey is different");
                MeshService.getInstance().idle(false);
                autoConnect(false);
            } else {
                if (MeshService.getInstance().getActionMode() != 3) {
                    autoConnect(false);
                }
                queryState();
                LogUtil.d("SigMeshManager",
                        "switchMesh() called with: appKey is same " + MeshService.getInstance().getActionMode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchMesh(MeshStorage storage, boolean query) {
        try {
            SpUtil.putValue(SpUtil.appContext, "state_sigmesh_query", query);
            String oldAppKey = com.telink.sig.mesh.util.Arrays.bytesToHexString(this.mesh.appKey, "").toUpperCase();
            Mesh newMesh = MeshStorageService.instance.importExternal(storage, this.mesh);
            resetMesh(newMesh);
            heartbeat.clearMeshHeartbeat();
            saveMeshAsync();
            byte[] provisionData = ProvisionDataGenerator.getProvisionData(newMesh.networkKey, newMesh.netKeyIndex,
                    newMesh.ivUpdateFlag, newMesh.ivIndex, newMesh.localAddress);
            MeshService.getInstance().meshProvisionParSetDir(provisionData, provisionData.length);
            TelinkLog.w("mesh setLocalAddress" + newMesh.localAddress + " mode = "
                    + MeshService.getInstance().getActionMode());
            MeshService.getInstance().setLocalAddress(newMesh.localAddress);
            updateConnectTargets2(newMesh);
            List<byte[]> vcNodeInfoList = new ArrayList<>();
            for (DeviceInfo deviceInfo : newMesh.devices) {
                if (deviceInfo.deviceKey != null) {
                    vcNodeInfoList.add(deviceInfo.nodeInfo.toVCNodeInfo());
                }
            }
            byte[][] vcNodeInfo = vcNodeInfoList.toArray(new byte[0][]);
            MeshService.getInstance().reattachNodes(vcNodeInfo);
            MeshService.getInstance().resetAppKey(newMesh.appKeyIndex, newMesh.netKeyIndex, newMesh.appKey);
            if (!oldAppKey.equals(com.telink.sig.mesh.util.Arrays.bytesToHexString(newMesh.appKey, "").toUpperCase())) {
                LogUtil.d("SigMeshManager", "switchMesh() called with: appKey is different");
                MeshService.getInstance().idle(false);
                autoConnect(false);
            } else {
                if (MeshService.getInstance().getActionMode() != 3) {
                    autoConnect(false);
                }
                // Same as queryState(): ask every node for state, then post queryStateRunnable
                // 3000 ms later.
                MeshCommandManager.getInstance().getStateAll();
                MeshManager.getInstance().getOfflineCheckHandler().postDelayed(queryStateRunnable, 3000L);
                LogUtil.d("SigMeshManager",
                        "switchMesh() called with: appKey is same " + MeshService.getInstance().getActionMode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin passthroughs to MeshManager's event bus for callers holding only this manager.
     */
    public void dispatchEvent2(Event<String> event) {
        MeshManager.getInstance().dispatchEvent(event);
    }

    public void addEventListener2(String type, EventListener<String> listener) {
        MeshManager.getInstance().addEventListener(type, listener);
    }

    public void removeEventListener2(EventListener<String> listener) {
        MeshManager.getInstance().removeEventListener(listener);
    }
    /**
     * Every helper that holds the Mesh is repointed before MESH_RESET is dispatched, so listeners
     * of that event see the helpers already on the new network. MeshOTA is built without a Mesh
     * and is not updated.
     */
    public void resetMesh(Mesh mesh){
        this.mesh = mesh;
        config.updateMesh(this.mesh);
        subscribe.updateMesh(this.mesh);
        heartbeat.updateMesh(this.mesh);
        groupInit.updateMesh(this.mesh);
        MeshEvent meshEvent = new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_MESH_RESET", null);
        MeshManager.getInstance().dispatchEvent(meshEvent);
    }

    /**
     * A HashSet drops duplicate MAC addresses before the service gets them.
     */
    public void updateConnectTargets2(Mesh mesh) {
        Set<String> targets = new HashSet<>();
        for (DeviceInfo device : mesh.devices) {
            targets.add(device.macAddress);
        }
        MeshService.getInstance().updateConnectTargets(targets);
    }

    /**
     * Dispatches the mesh event, then acts on two types. A disconnect marks BLE devices offline
     * and tells listeners. An auto-connect login notifies status listeners and may start a state
     * query.
     */
    public void onMeshEvent(Intent intent) {
        TelinkLog.d("SigMeshManager#onMeshEvent");
        MeshEvent meshEvent = new MeshEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"), (DeviceInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_DEVICE_INFO"));
        MeshManager.getInstance().dispatchEvent(meshEvent);
        String type = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");
        LogUtil.e("SigMeshManager", "onMeshEvent() called with: type = [" + type + "]");
        switch(type) {
            // The device list change is announced before the disconnect, so listeners of
            // onMeshDisconnect see devices already offline.
            case "com.telink.sig.mesh.DISCONNECTED":
                DeviceDataManager.getInstance().markBleDevicesOffline();
                ListenerRegistry.getInstance().onDeviceListStatusChanged();
                ListenerRegistry.getInstance().onMeshDisconnect();
                break;
            case "com.telink.sig.mesh.AUTO_CONNECT_LOGIN":
                LogUtil.d("SigMeshManager","EVENT_TYPE_AUTO_CONNECT_LOGIN = [" + intent + "]");
                CopyOnWriteArrayList<Object> listeners = ListenerRegistry.getInstance().listenerMap.get(OnSigMeshStatusListener.class);
                if (listeners != null) {
                    for (Object listener : listeners) {
                        ((OnSigMeshStatusListener) listener).onMeshLogin();
                    }
                }
                // The flag defaults to true when never stored, so a fresh install queries state
                // after the first login; switchMesh(storage, false) suppresses it.
                if ((Boolean) SpUtil.getValue(SpUtil.appContext, "state_sigmesh_query", true)) {
                    queryState();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call posts another queryStateRunnable without removing an earlier one, so two calls
     * within 3000 ms run it twice.
     */
    public final void queryState(){
        MeshCommandManager.getInstance().getStateAll();
        MeshManager.getInstance().getOfflineCheckHandler().postDelayed(queryStateRunnable,3000L);
    }

    /**
     * Dispatches the setting event, then handles IV updates. For an IV update, the new index is
     * read from an extra named like the type, with -1 meaning absent; a present index is written
     * to the Mesh and saved, so provisioning data built later uses it.
     */
    public void onSettingEvent(Intent intent) {
        TelinkLog.d("SigMeshManager#onMeshEvent");
        SettingEvent settingEvent = new SettingEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"), intent.getIntExtra("com.telink.sig.mesh.EXTRA_SETTING_INFO",-1));
        MeshManager.getInstance().dispatchEvent(settingEvent);
        String type = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");
        LogUtil.e("SigMeshManager", "onSettingEvent() called with: type = [" + type + "]");
        int iv;
        if ("com.telink.sig.mesh.EVENT_TYPE_IV_UPDATE".equals(type) && (iv = intent.getIntExtra("com.telink.sig.mesh.EVENT_TYPE_IV_UPDATE",-1)) != -1 ) {
                if (mesh != null) {
                    mesh.ivIndex = iv;
                    saveMeshAsync();
                }
           }
    }

    @Override
    public void performed(Event<String> event){
        String type = event.getType();
        switch (type){
            case "com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR_BUSY":
                MeshCommandManager.getInstance().commandCallFail();
                break;
            // When a delete is pending, the node is removed from the Mesh, the Mesh is saved, the
            // caller gets success, and the pending callback is cleared so a second confirmation
            // does nothing. Connect targets and heartbeat are then updated. The timeout runnable
            // is removed even with no delete pending.
            case "com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM":
                if(mMeshKickOutCallBack!=null){
                    mesh.removeDeviceByMeshAddress(mDeleteAddress);
                    saveMeshAsync();
                    mMeshKickOutCallBack.onSuccess(null);
                    mMeshKickOutCallBack = null;
                    updateConnectTargets2(mesh);
                    heartbeat.deleteMeshHeartbeat(mDeleteAddress);
                }
                MeshManager.getInstance().getOfflineCheckHandler().removeCallbacks(kickOutRunnable);
                LogUtil.d("SigMeshManager","run() mMeshKickOutCallBack.onSuccess(null)");
                break;
            // Local status 0 here is what lets the next notification from this device trigger
            // onDeviceLogin again in onNotificationRsp().
            case "com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE":
                MeshEvent meshEvent =  (MeshEvent)event;
                DeviceInfo deviceInfo = meshEvent.getDeviceInfo();
                if(deviceInfo != null){
                    int meshAddress = deviceInfo.meshAddress;
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByLocalDid(meshAddress);
                    if(deviceModel !=null){
                        deviceModel.setLocalStatus(0);
                        ListenerRegistry.getInstance().onDeviceOffline(deviceModel.getDeviceId());
                    }else{
                        LogUtil.d("SigMeshManager","EVENT_TYPE_DEVICE_OFFLINE() called with: meshAddress = [" + meshAddress + "]");
                    }
                }
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS":
                NotificationInfo info = ((NotificationEvent) event).getNotificationInfo();
                byte[] params = info.params;
                byte onoff;
                // A one-byte params array carries the value in byte 0, and longer ones in byte 1.
                // For example, params {0x00, 0x01} give onoff 1, and params {0x01} give onoff 1 as
                // well.
                if (params.length == 1) {
                    onoff = params[0];
                } else {
                    onoff = params[1];
                }
                // only the first device with this address is updated
                Iterator<DeviceInfo> it = mesh.devices.iterator();
                while( it.hasNext()){
                    DeviceInfo dFo = it.next();
                    if(dFo.meshAddress == info.srcAdr){
                        dFo.setOnOff(onoff);
                        break;
                    }
                }
                break;
            // A status is ignored unless setPublication() left a model pending. Otherwise the
            // caller gets success and the timeout is cancelled. The device at the reported element
            // address then gets the pending model, or null when that address is 0, and the Mesh is
            // saved.
            case "com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS":
                NotificationInfo info2 = ((NotificationEvent) event).getNotificationInfo();
                byte[] params2 = info2.params;
                PublicationStatusParser.StatusInfo statusInfo = PublicationStatusParser.create().parse(params2);
                if (this.publishModel == null) {
                    return;
                }
                if(publishCallBack!=null){
                    publishCallBack.onSuccess(null);
                }
                MeshManager.getInstance().getOfflineCheckHandler().removeCallbacks(publishTimeoutRunnable);
                DeviceInfo deviceInfo2 = this.mesh.getDeviceByMeshAddress(statusInfo.elementAddress);
                if (deviceInfo2 != null) {
                    deviceInfo2.setPublishModel(statusInfo.elementAddress == 0 ? null : this.publishModel);
                    saveMeshAsync();
                }
                break;
            case "com.telink.sig.mesh.SERVICE_DESTROY":
                LogUtil.e("SigMeshManager", "EVENT_TYPE_SERVICE_DESTROY");
                break;
            // Each parsed entry is logged with its sequence number, address and status bytes as
            // two-digit uppercase hex, each followed by a space; bytes {0x0A, 0xFF} log as "0A FF
            // ".
            case "com.telink.sig.mesh.ONLINE_STATUS_NOTIFY":
                OnlineStatusEvent onlineStatusEvent = (OnlineStatusEvent) event;
                List<OnlineStatusInfoParser.OnlineStatusInfo> onlineStatusInfoList =  OnlineStatusInfoParser.create().parseInfo(onlineStatusEvent.rawData);
                for (OnlineStatusInfoParser.OnlineStatusInfo info3: onlineStatusInfoList) {
                    StringBuilder sb = StringUtil.newBuilder("SigMeshManager sn: ").append(info3.sn).append(" address: ").append(info3.address).append(" status data: ");
                    byte[] datas = info3.status;
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < datas.length; i++) {
                        String data3 = Integer.toHexString(datas[i] & 0xFF);
                        if (data3.length() == 1) {
                            data3 = "0" + data3;
                        }
                        stringBuffer.append(data3.toUpperCase(Locale.US) + " ");
                    }
                    sb.append(stringBuffer.toString());
                    TelinkLog.d(sb.toString());
                }
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE":
            default:
                break;
        }
    }

    /**
     * Only LE_SCAN broadcasts carry an advertising device; every other scan type is dispatched
     * with the type alone.
     */
    public void onScanEvent(Intent intent) {
        TelinkLog.d("SigMeshManager#ACTION_SCAN_EVENT");
        String type = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");
        if (type.equals("com.telink.sig.mesh.ScanEvent.LE_SCAN")) {
            ScanEvent scanEvent = new ScanEvent(this, type, (AdvertisingDevice) intent.getParcelableExtra("com.telink.sig.mesh.EXTRA_ADV_DEVICE"));
            MeshManager.getInstance().dispatchEvent(scanEvent);
        } else {
            ScanEvent scanEvent = new ScanEvent(this, type);
            MeshManager.getInstance().dispatchEvent(scanEvent);
        }
    }

    public void onCommandEvent(Intent intent) {
        TelinkLog.d("SigMeshManager#onCommandEvent");
        CommandEvent commandGattEvent = new CommandEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"), (MeshCommand) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_MESH_COMMAND"));
        MeshManager.getInstance().dispatchEvent(commandGattEvent);
    }

    @Override
    public void setPublication(int deviceAddress, ResultCallBack callBack) {
        publishModel = null;
        publishCallBack = callBack;
        int appKeyIndex = this.mesh.appKeyIndex;
        short publishModelID = SigMeshModel.SIG_MD_G_ONOFF_S.modelId;
        DeviceInfo publishDevice = mesh.getDeviceByMeshAddress(deviceAddress);
        // An unknown address fails with ERROR_101 before anything is sent or posted.
        if (publishDevice == null) {
            publishCallBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(), "mesh deviceinfo null!");
            return;
        }
        int publishEleAdr = publishDevice.getTargetEleAdr(publishModelID);
        this.publishModel = new PublishModel(publishEleAdr, publishModelID, 0xFFFF, this.publishPeriod);
        PubSetMessage pubSetMsg = PubSetMessage.createDefault(deviceAddress, this.publishModel.address, appKeyIndex,
                this.publishModel.period, this.publishModel.modelId, true);
        boolean result = MeshService.getInstance().setPublication(deviceAddress, pubSetMsg, null);
        MeshManager.getInstance().getOfflineCheckHandler().postDelayed(publishTimeoutRunnable,3000L);
        if(!result){
            if(publishCallBack!=null){
                publishCallBack.onError(com.dradafen.sdk.common.Error.ERROR_108.getCodeStr(),"command error is busy");
            }
        }
    }

    /**
     * When the mesh service starts, it is given the stored network in a fixed order: provisioning
     * data, local address, known nodes, then app key. Auto-connect starts only if Bluetooth is
     * already on; otherwise BluetoothStateReceiver starts it when the adapter turns on.
     */
    public void onServiceCreated() {
        Event<String> event = new Event<>(this, "com.telink.sig.mesh.SERVICE_CREATE");
        MeshManager.getInstance().dispatchEvent(event);
        byte[] meshProvisionData = ProvisionDataGenerator.getProvisionData(this.mesh.networkKey, this.mesh.netKeyIndex, this.mesh.ivUpdateFlag, this.mesh.ivIndex, this.mesh.localAddress);
        MeshService.getInstance().meshProvisionParSetDir(meshProvisionData, meshProvisionData.length);
        TelinkLog.w("mesh setLocalAddress" + mesh.localAddress);
        MeshService.getInstance().setLocalAddress(mesh.localAddress);
        List<byte[]> vcNodeInfoList = new ArrayList<>();
        Iterator<DeviceInfo> iterator = this.mesh.devices.iterator();

        while(iterator.hasNext()) {
            DeviceInfo deviceInfo = iterator.next();
            NodeInfo nodeInfo = deviceInfo.nodeInfo;
            // Devices without node info or without a device key are left out, so they are not
            // reattached to the service.
            if (nodeInfo != null && nodeInfo.deviceKey != null) {
                vcNodeInfoList.add(nodeInfo.toVCNodeInfo());
            }
        }

        byte[][] vcNodeInfo = vcNodeInfoList.toArray(new byte[0][]);
        MeshService.getInstance().reattachNodes(vcNodeInfo);
        MeshService.getInstance().resetAppKey(this.mesh.appKeyIndex, this.mesh.netKeyIndex, this.mesh.appKey);
        LogUtil.d("SigMeshManager", "onServiceCreated() called mMesh.localAddress =" + this.mesh.localAddress);
        if (LeBluetooth.getInstance().isEnabled()) {
            this.autoConnect(false);
        }

    }

    /**
     * Only re-dispatches; performed() logs this type and changes nothing.
     */
    public void onServiceDestroy() {
        Event<String> event = new Event<>(this, "com.telink.sig.mesh.SERVICE_DESTROY");
        MeshManager.getInstance().dispatchEvent(event);
    }

    @Override
    public void registerSigMeshStatusListener(OnSigMeshStatusListener listener) {
        ListenerRegistry.getInstance().register(OnSigMeshStatusListener.class, listener);
    }

    @Override
    public void unRegisterSigMeshStatusListener(OnSigMeshStatusListener listener) {
        ListenerRegistry.getInstance().unregister(OnSigMeshStatusListener.class,listener);
    }
    /**
     * Builds one subscription entry per node address, each with third argument 0, the same value
     * updateGroupSubscription() uses for its first list. GroupAddCallback2 receives the group name
     * and address for the result.
     */
    public void addGroup(String groupName,int groupAddress, List<Integer> meshAdrs, GroupSubTask.OnGroupConfigListener listener) {
        List<GroupSubTask.GroupSub> groupSubs = new ArrayList<>();
        for (Integer meshAdr : meshAdrs) {
            GroupSubTask.GroupSub groupSub = new GroupSubTask.GroupSub(groupAddress, meshAdr.intValue(), 0);
            groupSubs.add(groupSub);
        }
        LogUtil.d("SigMeshManager","addGroup() called with: groupSubs = [" + groupSubs + "], groupAddress = [" + groupAddress + "], meshAdrs = [" + meshAdrs + "], listener = [" + listener + "]");
        this.subscribe.startSubscribe(groupSubs, new GroupAddCallback2(this, listener, groupAddress, groupName));
    }
    @Override
    public void addTiming(int timingIndex,int timingStatus,String triggerCondition,int timePolicyId,ResultCallBack callBack) {
    }
    /**
     * Removes the first group with this address from the in-memory Mesh only; nothing is saved
     * here, and an unknown address changes nothing.
     */
    public static void deleteGroup3DB(SigMeshManager manager, int groupAddress) {
        int indx = -1;
        for(int i=0;i<manager.mesh.groups.size();i++){
            if(manager.mesh.groups.get(i).address == groupAddress){
                indx = i;
                break;
            }
        }
        if(indx >=0){
            manager.mesh.groups.remove(indx);
        }
    }

    /**
     * Every entry here uses third argument 1, the value updateGroupSubscription() uses for its
     * second list, and results go to GroupRemoveCallback.
     */
    public void subscribeGroup(int groupMeshId, List<Integer> equipmentArray, GroupSubTask.OnGroupConfigListener listener) {
        List<GroupSubTask.GroupSub> toAddList = new ArrayList<>();
        for (Integer equipment : equipmentArray) {
            GroupSubTask.GroupSub groupSub = new GroupSubTask.GroupSub(groupMeshId, equipment.intValue(), 1);
            toAddList.add(groupSub);
        }
        this.subscribe.startSubscribe(toAddList, new GroupRemoveCallback(this, listener, groupMeshId));
    }

    /**
     * Both lists go into one subscribe run, the first list's entries with 0 ahead of the second
     * list's entries with 1, so they are processed in that order.
     */
    public void updateGroupSubscription(int groupMeshId, List<Integer> equipmentArray1, List<Integer> equipmentArray2, GroupSubTask.OnGroupConfigListener listener) {
        List<GroupSubTask.GroupSub> bindings = new ArrayList<>();
        for (Integer equipment : equipmentArray1) {
            GroupSubTask.GroupSub groupSub = new GroupSubTask.GroupSub(groupMeshId, equipment.intValue(), 0);
            bindings.add(groupSub);
        }

        for (Integer equipment : equipmentArray2) {
            GroupSubTask.GroupSub groupSub = new GroupSubTask.GroupSub(groupMeshId, equipment.intValue(), 1);
            bindings.add(groupSub);
        }

        this.subscribe.startSubscribe(bindings, new GroupSubTypeCallback(this, listener, groupMeshId));
    }

    /**
     * For each node address, collects the local id of every group holding a device whose local did
     * equals that address. A device with local did 5 in groups 3 and 7 gives an entry for 5 with
     * [3, 7]. An address with no group gives an empty list, which is still sent.
     */
    public void initGroups(List<Integer> myGroups, MeshGroupInit.OnGroupInitListener listener) {
        List<MeshGroupInit.GroupInit> groupInitList = new ArrayList<>();
        for (Integer group : myGroups) {
            MeshGroupInit.GroupInit groupInit = new MeshGroupInit.GroupInit();
            groupInit.meshAddress = group;
            groupInit.groupAddressList = new ArrayList<>();
            for (GroupModel group1 : GroupDataManager.getInstance().getGroupList()) {
                for (GroupDevice item : group1.getGroupDeviceList()) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceById(item.getDid());
                    if (deviceModel != null && deviceModel.getLocaDid() == group.intValue()) {
                        groupInit.groupAddressList.add(Integer.valueOf(group1.getGroupLocalId()));
                    }
                }
            }
            groupInitList.add(groupInit);
        }
        this.groupInit.startGroupInit(groupInitList, listener);
    }

    @Override
    public void autoConnect(boolean update) {
        TelinkLog.d("main auto connect");
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastAutoConnectTime < 1000L) {
                TelinkLog.d("auto connect error Less than one minute");
                return;
            }
            lastAutoConnectTime = currentTimeMillis;
            List<DeviceInfo> devices = mesh.devices;
            Set<String> targets = new HashSet<>();
            if (devices != null) {
                for (DeviceInfo deviceInfo : devices) {
                    targets.add(deviceInfo.macAddress);
                }
            }
            AutoConnectParameters parameters = AutoConnectParameters.getDefault(targets);
            parameters.setScanMinSpacing(6000L);
            if (update) {
                MeshService.getInstance().updateAutoConnectParams(parameters);
            } else {
                MeshService.getInstance().autoConnect(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void autoConnect(boolean update, AutoConnectParameters parameters) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastAutoConnectTime < 1000L) {
                TelinkLog.d("auto connect error Less than one minute");
                return;
            }
            lastAutoConnectTime = currentTimeMillis;
            List<DeviceInfo> devices = mesh.devices;
            Set<String> targets = new HashSet<>();
            if (devices != null) {
                for (DeviceInfo deviceInfo : devices) {
                    targets.add(deviceInfo.macAddress);
                }
            }
            if (update) {
                parameters.setTargets(targets);
                MeshService.getInstance().updateAutoConnectParams(parameters);
            }
            MeshService.getInstance().autoConnect(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MeshLib getMeshLib() {
        return MeshManager.getInstance().getMeshLib();
    }

    /**
     * Lazily creates one MeshEventReceiver and returns the same instance afterwards, which init()
     * registers and onDestroy() unregisters.
     */
    public BroadcastReceiver getReceiver() {
        if (receiver == null) {
            receiver = new MeshEventReceiver(this);
        }
        return receiver;
    }

    @Override
    public void close() {
        try {
            MeshService.getInstance().idle(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void controlCommand(MeshCommandParameter parameter, ResultCallBack callBack) {
        MeshCommandManager.getInstance().controlCommand(parameter, callBack);
    }

    @Override
    public void deleteDeviceList(List<Integer> list, ResultCallBack callBack) {
        try {
            LogUtil.d("SigMeshManager", "deleteDeviceList size = " + list.size());
            String curDeviceMac = MeshService.getInstance().getCurDeviceMac();
            int connectAddress = -1;
            for (DeviceInfo deviceInfo : mesh.devices) {
                if (deviceInfo.macAddress.equals(curDeviceMac)) {
                    connectAddress = deviceInfo.meshAddress;
                }
            }
            // the directly connected node is reset last
            for (Integer address : list) {
                if (address.intValue() != connectAddress) {
                    LogUtil.d("SigMeshManager", "deleteDeviceList address = " + address);
                    MeshCommandManager.getInstance().resetNote(address, new MeshRemoveCallback(this, address));
                }
            }
            // connectAddress stays -1 when no stored device has the current MAC, and the list
            // would then need -1 for this branch to run.
            if (list.contains(connectAddress)) {
                LogUtil.d("SigMeshManager", "deleteDeviceList connectAddress = " + connectAddress);
                MeshCommandManager.getInstance().resetNote(connectAddress, new MeshHeartbeatCallback(this, connectAddress));
            }
            callBack.onSuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_109.getCodeStr(), "exception");
        }
    }

    @Override
    public void getMesh(ResultCallBack<MeshStorage> callBack) {
        // The mesh description is fetched through HttpManager, and the callback gets its result
        // from there; nothing is applied to this manager until switchMesh() is called.
        HttpManager.getInstance().getHomeMesh(callBack);
    }

    @Override
    public String getMeshConnectMac() {
        return MeshService.getInstance().getCurDeviceMac();
    }

    @Override
    public void getVersionInfo(int deviceAddress, ResultCallBack<String> callBack) {
        // 2000 is passed through as the command manager's wait for the version reply.
        MeshCommandManager.getInstance().getVersionInfo(deviceAddress, 2000, callBack);
    }

    @Override
    public void setTime(int deviceAddress, long time, int zoneOffset, ResultCallBack callBack) {
        MeshService.getInstance().setTime(deviceAddress, 0, time, zoneOffset, null);
    }

    @Override
    public void startOTA(String mac, byte[] firmware, MeshOTACallBack callBack) {
        int meshAddress = -1;
        for (DeviceInfo deviceInfo : mesh.devices) {
            if (deviceInfo.macAddress.equals(mac)) {
                meshAddress = deviceInfo.meshAddress;
            }
        }
        if (meshAddress == -1) {
            callBack.onFail(com.dradafen.sdk.common.Error.ERROR_101.getCode());
            return;
        }
        LogUtil.d("SigMeshManager", "get version start");
        heartbeat.clearMeshHeartbeat();
        new Thread(new OtaStartTask(this, mac, firmware, callBack)).start();
    }

    @Override
    public void startScan(ScanParameter parameter, MeshDeviceScanCallBack callBack) {
        try {
            // While a scan is running, the failure goes to the callBack passed in. The running
            // scan's callback gets nothing.
            if (scanner.IsScaning()) {
                if (callBack != null) {
                    callBack.onFail(com.dradafen.sdk.common.Error.ERROR_101.getCode());
                }
                return;
            }
            new Thread(new ScanTask(this, parameter, callBack)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopScan() {
        MeshScan2 scanner = this.scanner;
        if (scanner != null) {
            scanner.stopScan();
        } else {
            LogUtil.d("SigMeshManager", "stopScan() called mMeshScan2 null");
        }
    }

    /**
     * Follows the Bluetooth adapter state. A missing state extra defaults to 10
     * (BluetoothAdapter.STATE_OFF), so it is handled as adapter off. State 12 (STATE_ON) leaves
     * idle and starts auto-connect; the turning-on and turning-off states do nothing but log.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
                    // Adapter off: the service goes idle, BLE devices are marked offline and
                    // listeners are told, in the same order as a mesh disconnect in onMeshEvent().
                    if (state == 10) {
                        try {
                            MeshService.getInstance().idle(true);
                            DeviceDataManager.getInstance().markBleDevicesOffline();
                            ListenerRegistry.getInstance().onDeviceListStatusChanged();
                            ListenerRegistry.getInstance().onMeshDisconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (state != 11 && state == 12) {
                        MeshService.getInstance().idle(false);
                        SigMeshManager.this.autoConnect(false);
                    }
                    LogUtil.d("SigMeshManager",
                            "onReceive() called with: ACTION_STATE_CHANGED, state = [" + state + "]");
                } else {
                    action.equals("android.intent.action.LOCALE_CHANGED");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

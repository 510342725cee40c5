/*
 * Provisions and key-binds a list of scanned SIG Mesh devices one at a time, then records each
 * device either with the server or in local data. startMeshActivate resets state, registers for
 * four mesh events and fetches per-device auth data from the server. When that succeeds, a start
 * message is posted to the handler, which calls configNext. configNext provisions the device at
 * the 1-based configIndex, and performed chains provisioning success into key binding, then
 * registration, then configNext again. A per-device timeout message and a shared retry counter
 * decide whether a failed step repeats or the index advances, and the run ends once configIndex
 * passes the list size.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;
import app.device.command.LocalDataManager;
import app.cmd.packet.DeviceDataManager;
import app.cmd.product.ProductDataManager;
import app.net.api.HttpManager;
import app.sdk.impl.SigMeshManager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.ble.UnprovisionedDevice;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ProvisionDataGenerator;
import com.telink.sig.mesh.light.parameter.KeyBindParameters;
import com.telink.sig.mesh.light.parameter.ProvisionParameters;
import com.telink.sig.mesh.model.DeviceBindState;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.util.Strings;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

/**
 * Implements the event listener so that performed receives the provisioning and key-bind events
 * registered in registerConfigEvent; the listener is removed again on finish or stop.
 */
public class MeshConfig implements EventListener<String> {
    public static final String TAG = "MeshConfig";
    /**
     * Devices in configuration order. The entry being worked on is at configIndex - 1, and each
     * entry's isBindState holds a CONFIG_STATE value that is updated as steps succeed.
     */
    public List<SigMeshDevice> configList;
    /**
     * 1-based position of the current device, reset to 1 on start; reaching size + 1 means every
     * entry has been handled.
     */
    public int configIndex;

    public MeshActivateCallBack sigMeshConfigCallBack;
    /**
     * DeviceInfo of every device provisioned during this run, kept so that a key-bind retry can
     * find it by MAC without provisioning again.
     */
    public List<DeviceInfo> configInfos = new ArrayList<>();
    /**
     * Holds the start timestamp set by the start message, then is overwritten with the elapsed
     * milliseconds when the list ends.
     */
    public long configTime;
    /**
     * Attempts left for the current device. Failure handlers post-decrement it and advance only
     * when it was already 0, so with retryMax 1 a device gets two attempts: 1 becomes 0 and the
     * step repeats, then 0 becomes -1, the index advances and the counter resets to 1.
     */
    public int retryIndex;
    public int retryMax = 1;
    /**
     * Per-step timeout in milliseconds, 30 s by default, replaced by the activate parameter on
     * start.
     */
    public long timeout = 1000 * 30L;
    /**
     * Composition data of the last provisioned device as stored in AuthValueManager; null leads to
     * key-bind parameters built with hasCpsData false.
     */
    public byte[] cpsData = null;
    /**
     * Set by stopMeshActivate and cleared on start; checked before starting provisioning, key
     * binding or server registration, and by configNext.
     */
    public boolean isConfigStop = false;
    public boolean enableCloud;
    /**
     * When true, bound devices are stored locally through addDeviceData instead of being
     * registered with the server.
     */
    public boolean isHaveLocal;

    /**
     * 配网结果标记
     */
    public static final int CONFIG_RESULT_SUCCESS = 1;
    public static final int CONFIG_RESULT_FAIL = -1;

    /**
     * 配网流程的各个阶段
     */
    public static final int CONFIG_STATE_UNBIND = 0;
    /**
     * PROVISONEND makes configNext retry only the key bind for that entry; BIND and SYNC are set
     * after key binding and after server registration.
     */
    public static final int CONFIG_STATE_PROVISONEND = 1;
    public static final int CONFIG_STATE_BIND = 2;
    public static final int CONFIG_STATE_SYNC = 3;
    /**
     * Stage codes passed to onProgress: about to provision, provisioned, key bound, and registered
     * with the server.
     */
    public static final int CONFIG_TYPE_NORMAL = 0;
    public static final int CONFIG_TYPE_PROVISIONED = 1;
    public static final int CONFIG_TYPE_KEYBINDED = 2;
    public static final int CONFIG_TYPE_SYNC = 3;

    /**
     * Handler Message
     */
    public static int CONFIG_TASK_START = 0;
    public static int CONFIG_TASK_TIMEOUT = 1;
    public static int CONFIG_TASK_HEARTBEAT = 2;
    public Mesh mMesh;

    private void unregisterConfigEvent() {
        SigMeshManager.getInstance().removeEventListener2(this);
    }

    /**
     * Stores the node in the mesh as BINDING, advances pvIndex, records the node for retries,
     * attaches any stored composition data and starts key binding. The timeout posted by
     * configNext is not removed here, so it also bounds the key-bind step.
     */
    private void onProvisionSuccess(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        deviceInfo.bindState = DeviceBindState.BINDING;
        mMesh.insertDevice(deviceInfo);
        /**
         * 更新 pvIndex 为本次配网后已分配的最大地址
         */
        mMesh.pvIndex = deviceInfo.meshAddress + deviceInfo.elementCnt - 1;

        // Persists the inserted device and the new pvIndex before key binding starts.
        mMesh.saveOrUpdate(SdkCore.getApplication());
        configInfos.add(deviceInfo);
        cpsData = AuthValueManager.getCpsData(deviceInfo.macAddress);
        boolean hasCpsData = false;
        if (cpsData == null) {
            LogUtil.d("MeshConfig", "onProvisionSuccess() called with: cpsData = [ null ]");
        } else {
            // Builds NodeInfo from the stored composition data, so the key-bind parameters are
            // created with hasCpsData true.
            NodeInfo nodeInfo = new NodeInfo();
            nodeInfo.nodeAdr = deviceInfo.meshAddress;
            nodeInfo.elementCnt = deviceInfo.elementCnt;
            nodeInfo.deviceKey = deviceInfo.deviceKey;
            nodeInfo.cpsData = NodeInfo.CompositionData.from(cpsData);
            nodeInfo.cpsDataLen = cpsData.length;
            deviceInfo.nodeInfo = nodeInfo;
            hasCpsData = true;
        }

        // Marks the list entry so that a retry through configNext key-binds again instead of
        // provisioning a device that already has an address.
        updateDeviceResult(deviceInfo.macAddress, CONFIG_STATE_PROVISONEND);

        KeyBindParameters keyBindParameters = KeyBindParameters.getDefault(deviceInfo, mMesh.appKey, mMesh.appKeyIndex, mMesh.netKeyIndex, hasCpsData);

        // A stop that arrives during provisioning leaves the node saved as BINDING, and no key
        // bind is started.
        if (!isConfigStop) {
            MeshService.getInstance().startKeyBind(keyBindParameters);
        } else {
            TelinkLog.d("mesh config task is Config Stop");
        }
        LogUtil.d("MeshConfig", "onProvisionSuccess() called with: startKeyBind ");
    }

    /**
     * Completes a key bind only for a device already inserted by onProvisionSuccess; an unknown
     * MAC returns early and leaves the list entry in its previous state.
     */
    private void onKeyBindSuccess(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceInfo existDevice = mMesh.getDeviceByMacAddress(deviceInfo.macAddress);
        if (existDevice == null) {
            return;
        }

        existDevice.bindState = DeviceBindState.BOUND;
        existDevice.boundModels = deviceInfo.boundModels;
        existDevice.nodeInfo = deviceInfo.nodeInfo;

        mMesh.saveOrUpdate(SdkCore.getApplication());

        updateDeviceResult(existDevice.macAddress,CONFIG_STATE_BIND);
    }

    /**
     * Resets the stored node to UNBIND. The list entry keeps PROVISONEND, so the retry path in
     * configNext starts another key bind.
     */
    private void keyBindFail(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceInfo existDevice = mMesh.getDeviceByMacAddress(deviceInfo.macAddress);

        if (existDevice != null && configInfos != null) {
            existDevice.bindState = DeviceBindState.UNBIND;
            existDevice.boundModels = deviceInfo.boundModels;
            mMesh.saveOrUpdate(SdkCore.getApplication());
        }
    }

    /**
     * Uses the unicast address that AuthValueManager assigned to the MAC with colons stripped,
     * plus the mesh network key, key index and IV values, to build the provisioning data.
     */
    private void startProvision(AdvertisingDevice advertisingDevice) {
        int allocatedAddress = AuthValueManager.getDeviceLocalId(advertisingDevice.device.getAddress().replace(":", ""));
        TelinkLog.d("mesh config task alloc address: " + allocatedAddress);
        UnprovisionedDevice unprovisionedDevice = new UnprovisionedDevice(advertisingDevice, allocatedAddress);
        byte[] provisionData = ProvisionDataGenerator.getProvisionData(mMesh.networkKey, mMesh.netKeyIndex,
                mMesh.ivUpdateFlag, mMesh.ivIndex, allocatedAddress);
        ProvisionParameters provisionParameters = ProvisionParameters.getDefault(provisionData, unprovisionedDevice);
        if (!isConfigStop) {
            MeshService.getInstance().startProvision(provisionParameters);
        } else {
            TelinkLog.d("mesh config task is Config Stop");
        }

    }

    /**
     * Both success and error advance to the next device with a fresh retry count; only success
     * marks the entry SYNC and reports the SYNC stage.
     */
    private void registerDevice(DeviceModel deviceModel) {

        HttpManager.getInstance().addDevices(deviceModel, null, null, null, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                updateDeviceResult(deviceModel.getHandleDeviceMac(), CONFIG_STATE_SYNC);
                TelinkLog.d("mesh config task with: registerDevice");
                if (sigMeshConfigCallBack != null) {
                    sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_TYPE_SYNC);
                }
                configIndex += 1;
                retryIndex = retryMax;
                configNext();
            }

            @Override
            public void onError(String code, String error) {
                configIndex += 1;
                retryIndex = retryMax;
                configNext();
            }
        });
    }

    /**
     * Local alternative to registerDevice: replaces any device with the same id in
     * DeviceDataManager, adds it as online and notifies local-data listeners.
     */
    private void addDeviceData(MeshEvent event) {
        DeviceModel deviceModel = getDeviceModel(event);
        DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
        DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
        LogUtil.i("MeshConfig", "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDeviceById(deviceModel.getDeviceId()) + "]");
        LocalDataManager.getInstance().notifyLocalDataChange();
    }


    /**
     * Builds the device record for the entry at configIndex - 1, so it must run before configIndex
     * advances; both callers in performed call it before advancing.
     */
    private DeviceModel getDeviceModel(MeshEvent event) {
        AdvertisingDevice configDevice = configList.get(configIndex - 1);
        String pId = null;
        int dId = 0;
        String aliPid = null;
        int cId = MeshRecordParse.parseCid(configDevice.scanRecord);
        // For the Alibaba company id, product and device ids come from the server-provided
        // Aligenie info looked up by MAC; without that info they stay null and 0. Other devices
        // read both ids from the scan record.
        if (cId == ScanParameter.CID_ALIBABA) {
            MeshConfigInfo.Aligenie aligenie = AuthValueManager.getAligenie(configDevice.device.getAddress());
            if (aligenie != null) {
                aliPid = aligenie.getAligenieProductId();
                LogUtil.d(TAG, "getDeviceModel() called with: aliPid = [" + aliPid + "]");
                dId = aligenie.getDid();
                pId = aligenie.getPid();
            }
        } else {
            pId = MeshRecordParse.parsePid(configDevice.scanRecord);

            dId = MeshRecordParse.parseDid(configDevice.scanRecord);
        }
        int homeID = SdkCore.getInstance().getHomeId();
        int spaceID = SdkCore.getInstance().getRoomId();
        int userID = SdkCore.getInstance().getUserId();
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setHomeId(homeID);
        deviceModel.setRoomId(spaceID);
        deviceModel.setUserId(userID);
        deviceModel.setDeviceId(dId);
        deviceModel.setProductId(pId);
        deviceModel.setAligenieProductId(aliPid);
        deviceModel.setMainDeviceId(0);
        deviceModel.setLocaDid(deviceInfo.meshAddress);
        deviceModel.setDeviceMac(deviceInfo.macAddress.replace(":", ""));
        String deviceKey = "";
        byte[] devKeys = deviceInfo.deviceKey;
        // Hex-encodes the device key as uppercase pairs with no separator, e.g. bytes 0x0A, 0xFF
        // give "0AFF"; a null or empty key leaves an empty string.
        if (devKeys != null && devKeys.length != 0) {
            StringBuilder sb = new StringBuilder();
            Formatter formatter = new Formatter(sb);
            formatter.format("%02X", devKeys[0]);
            for (int i = 1; i < devKeys.length; i++) {
                if (!Strings.isEmpty("")) {
                    sb.append("");
                }
                formatter.format("%02X", devKeys[i]);
            }
            formatter.flush();
            formatter.close();
            deviceKey = sb.toString();
        }
        deviceModel.setDeviceKey(deviceKey);
        deviceModel.setLocalDevice(true);
        deviceModel.setLocalStatus(1);
        // Fresh random credentials are generated on every call: a 16-character password and three
        // 6-character tokens joined by commas.
        deviceModel.setDevicePwd(RequestBodyUtil.randomString(16));
        deviceModel.setDeviceTokenList(RequestBodyUtil.randomString(6) + "," + RequestBodyUtil.randomString(6) + "," + RequestBodyUtil.randomString(6));
        // The display name is set only when the product id is found in the local product catalog.
        ProductItemBean productItemBean = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
        if (productItemBean != null) {
            LogUtil.d(TAG, "productItemBean() != null");
            deviceModel.setDeviceName(productItemBean.getProductShowName());
        }
        return deviceModel;
    }

    /**
     * Linear search of the devices provisioned in this run by exact MAC string; returns null when
     * none matches.
     */
    private DeviceInfo getDeviceByMac(String address) {
        if (configInfos == null) {
            return null;
        }
        for (DeviceInfo deviceInfo : configInfos) {
            if (deviceInfo.macAddress.equals(address)) {
                return deviceInfo;
            }
        }
        return null;
    }

    private void registerConfigEvent() {
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.PROVISION_SUCCESS", this);
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.PROVISION_FAIL", this);
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS", this);
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL", this);
    }

    @Override
    public void performed(Event<String> event) {
        // Progress is reported before the device is stored and key binding starts.
        if (event.getType().equals("com.telink.sig.mesh.PROVISION_SUCCESS")) {
            TelinkLog.d("mesh config task with: provision success");
            if (sigMeshConfigCallBack != null) {
                sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_TYPE_PROVISIONED);
            }
            onProvisionSuccess((MeshEvent) event);

        } else if (event.getType().equals("com.telink.sig.mesh.PROVISION_FAIL")) {
            TelinkLog.d("mesh config task with: provision fail");
            // Cancels the pending timeout so that the retry or the next device gets a fresh one
            // from configNext.
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
            if (retryIndex-- == 0) {
                configIndex += 1;
                retryIndex = retryMax;
            }
            TelinkLog.d("mesh config task retryIndex = [" + retryIndex + "]");
            configNext();
        } else if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS")) {
            TelinkLog.d("mesh config task with: key bind success");
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
            MeshEvent meshEvent = (MeshEvent) event;
            onKeyBindSuccess(meshEvent);
            if (sigMeshConfigCallBack != null) {
                sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_TYPE_KEYBINDED);
            }
            DeviceInfo deviceInfo = meshEvent.getDeviceInfo();
            // Publication setup is deferred 100 ms through the handler and runs apart from
            // registration; its result is only logged.
            Message message = handler.obtainMessage(CONFIG_TASK_HEARTBEAT, deviceInfo.meshAddress, 0);
            handler.sendMessageDelayed(message, 100);
            if (!isHaveLocal) {
                DeviceModel deviceModel = getDeviceModel(meshEvent);
                LogUtil.d(TAG, "GroupSub() called with: aliPid = [" + deviceModel.getAligenieProductId() + "]");
                // If stopped here, configIndex is not advanced and the run goes no further.
                if (!isConfigStop) {
                    registerDevice(deviceModel);
                } else {
                    TelinkLog.d("mesh config task is Config Stop");
                }
            } else {
                // The local path advances immediately, since there is no server round trip to wait
                // for.
                addDeviceData(meshEvent);
                configIndex++;
                retryIndex = retryMax;
                configNext();
            }

        } else if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL")) {
            TelinkLog.d("mesh config task with: key bind fail");
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
            keyBindFail((MeshEvent) event);
            // Same retry rule as a provisioning failure; the entry stays PROVISONEND, so a retry
            // becomes a key bind only.
            if (retryIndex-- == 0) {
                configIndex += 1;
                retryIndex = retryMax;
            }
            configNext();
        }
    }

    /**
     * True only if every entry is BIND; an empty list yields true.
     */
    private boolean isConfigSuc() {
        for (AdvertisingDevice device : configList) {
            if (device.isBindState != CONFIG_STATE_BIND) {
                return false;
            }
        }
        return true;
    }

    private void configNext() {
        // Stops when there is no list, the stop flag is set, or configIndex has passed the last
        // entry; only the last case reports finish and detaches the listener.
        if (configList == null || configList.size() < configIndex || isConfigStop) {
            if (configList != null && configList.size() < configIndex) {
                // configTime held the start time, so subtracting it gives the total duration.
                configTime = System.currentTimeMillis() - configTime;
                TelinkLog.d("mesh config task ---- end time = " + TimeUtil.formatTime(configTime));
                if (sigMeshConfigCallBack != null) {
                    isConfigSuc();
                    sigMeshConfigCallBack.onFinish(configList);
                    // The mesh's connect targets are refreshed only when a callback is set.
                    SigMeshManager.getInstance().updateConnectTargets2(mMesh);
                }

                SigMeshManager.getInstance().removeEventListener2(this);
                handler.removeMessages(CONFIG_TASK_TIMEOUT);
            }
            return;
        }
        // configIndex is 1-based, hence the - 1.
        SigMeshDevice currentConfigDevice = configList.get(configIndex - 1);
        TelinkLog.d("mesh config task configList size = " + configList.size() + " configIndex = " + configIndex + " mac = " + currentConfigDevice.device.getAddress());
        // Key-binds again with hasCpsData true, using the DeviceInfo saved at provisioning. If
        // that DeviceInfo is not found, no step starts and only the timeout moves the run on.
        if (currentConfigDevice.isBindState == CONFIG_STATE_PROVISONEND) {
            TelinkLog.d("mesh config task configList CONFIG_STATE_PROVISONEND");
            DeviceInfo curDeviceInfo = getDeviceByMac(currentConfigDevice.device.getAddress());
            if (curDeviceInfo != null) {
                KeyBindParameters keyBindParameters = KeyBindParameters.getDefault(
                        curDeviceInfo, mMesh.appKey, mMesh.appKeyIndex, mMesh.netKeyIndex, true);
                MeshService.getInstance().startKeyBind(keyBindParameters);
            }
            handler.sendEmptyMessageDelayed(CONFIG_TASK_TIMEOUT, timeout);
        } else {
            TelinkLog.d("mesh config task configList CONFIG_STATE_UNBIND");
            if (currentConfigDevice.isAliProduct) {
                // In both branches the device id is looked up by MAC in the server-provided auth
                // data.
                currentConfigDevice.did = AuthValueManager.getDeviceId(currentConfigDevice.device.getAddress());
                LogUtil.d("MeshConfig", "mesh config AuthValueManager did = " + currentConfigDevice.did);

            } else {
                currentConfigDevice.did = AuthValueManager.getDeviceId(currentConfigDevice.device.getAddress());
                LogUtil.d("MeshConfig", "mesh config MeshRecordParse did = " + currentConfigDevice.did);

            }

            // If starting provisioning throws, neither the NORMAL progress nor a timeout is posted
            // for this attempt.
            try {
                startProvision(currentConfigDevice);
                if (sigMeshConfigCallBack != null) {
                    sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_TYPE_NORMAL);
                }

                handler.sendEmptyMessageDelayed(CONFIG_TASK_TIMEOUT, timeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the stop flag, detaches performed and cancels the pending timeout; queued heartbeat
     * messages are left, and MeshService is not told to go idle here.
     */
    public void stopMeshActivate() {
        isConfigStop = true;
        SigMeshManager.getInstance().removeEventListener2(this);
        handler.removeMessages(CONFIG_TASK_TIMEOUT);
    }


    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that
     * constructs MeshConfig, and every message here is handled on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONFIG_TASK_START) {
                configTime = System.currentTimeMillis();
                configNext();
            } else if (msg.what == CONFIG_TASK_TIMEOUT) {
                TelinkLog.d("mesh config task ---- timeout");
                // A late timeout after the list has ended is ignored.
                if (configList == null || configList.size() < configIndex) {
                    return;
                }
                AdvertisingDevice curConfigDevice = configList.get(configIndex - 1);
                // Puts MeshService idle, then applies the same retry rule as the failure events.
                MeshService.getInstance().idle(false);
                if (retryIndex-- == 0) {

                    configIndex += 1;
                    retryIndex = retryMax;

                }
                configNext();

            } else if (msg.what == CONFIG_TASK_HEARTBEAT) {
                TelinkLog.d("mesh config task with: heartbeat");
                int meshAddress = msg.arg1;
                // Sets publication on the address passed in arg1; both outcomes are only logged.
                SYSdk.getSigMeshInstance().setPublication(meshAddress, new ResultCallBack() {
                    @Override
                    public void onError(String code, String error) {
                        Log.d(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(meshAddress);
                        Log.d(TAG, "onSuccess() called with: o = [" + o + "]");

                    }
                });

            }
        }
    };

    /**
     * Sends lowercase, colon-free MACs to the server. On success the returned per-device data is
     * stored in AuthValueManager and the start message is posted; on error the run stops and the
     * callback gets the error code parsed as an int.
     */
    private void requestMeshConfigData(List<SigMeshDevice> bleDeviceList) {
        TelinkLog.d("mesh config task ---- start");
        List<String> macList = new ArrayList<>();
        for (SigMeshDevice device : bleDeviceList) {
            macList.add(device.device.getAddress().replace(":", "").toLowerCase());
        }
        HttpManager.getInstance().getMeshConfig(macList, new ResultCallBack<MeshConfigInfo>() {
            @Override
            public void onError(String code, String error) {

                stopMeshActivate();
                sigMeshConfigCallBack.onFail(Integer.parseInt(code));
            }

            @Override
            public void onSuccess(MeshConfigInfo meshConfigInfo) {
                TelinkLog.d("mesh config task with: cpsData");
                AuthValueManager.setAuthData(meshConfigInfo.getDeviceInfoList());
                handler.sendEmptyMessage(CONFIG_TASK_START);
            }
        });

    }

    /**
     * Sets the state on every entry whose address string equals the given MAC exactly; no match
     * changes nothing.
     */
    public void updateDeviceResult(String macAddress, int bindState) {
        for (AdvertisingDevice device : configList) {
            if (device.device.getAddress().equals(macAddress)) {
                device.isBindState = bindState;
            }
        }
    }

    public MeshConfig(Mesh mMesh) {
        this.mMesh = mMesh;
    }

    /**
     * Resets the stop flag, retry budget, index and configInfos, applies the parameter and
     * callback, and registers the listener before the server request starts, so the state is ready
     * when the start message arrives.
     */
    public void startMeshActivate(List<SigMeshDevice> bleDeviceList, MeshActivateParameter parameter, MeshActivateCallBack callBack) {
        isConfigStop = false;
        retryMax = parameter.getActivateRetryMax();
        timeout = parameter.getActivateTimeout();
        enableCloud = parameter.getActivateCloudEnable();
        retryIndex = retryMax;
        isHaveLocal = parameter.getActivateLocalDeviceEnable();
        enableCloudActivate(parameter.getActivateCloudEnable());
        sigMeshConfigCallBack = callBack;
        configList = bleDeviceList;
        configIndex = 1;
        configInfos.clear();
        registerConfigEvent();
        requestMeshConfigData(bleDeviceList);
    }

    /**
     * Replaces the mesh used by every later provisioning, key bind and save.
     */
    public void updateMesh(Mesh mesh) {
        this.mMesh = mesh;
    }

    /**
     * Sets the library's cloud flag to 1 or 0. Only enabling installs a vendor helper that
     * computes provisioning confirmations from the server auth data; disabling does not remove a
     * helper set earlier.
     */
    public void enableCloudActivate(boolean enableCloudActivate) {
        MeshLib meshLib = SigMeshManager.getInstance().getMeshLib();
        meshLib.setGattProCloudEn(enableCloudActivate ? (byte) 1 : 0);
        if (enableCloudActivate) {
            MeshLib.VendorHelper vendorHelper = new MeshLib.VendorHelper() {
                @Override
                public int cloudDevConfirmCheck(byte[] keyConfirm, byte[] prvKeyPeerConfirm, byte[] peerConfirm) {
                    // The expected confirmation is AES-CMAC under keyConfirm over 32 bytes: the
                    // 16-byte random followed by the 16-byte auth value for the current device
                    // MAC. Returns 1 if it equals the device's confirmation, else 0.
                    byte[] authData = AuthValueManager.getAuthData(MeshService.getInstance().getCurDeviceMac());
                    byte[] temp = new byte[32];
                    System.arraycopy(prvKeyPeerConfirm, 0, temp, 0, 16);
                    System.arraycopy(authData, 0, temp, 16, 16);
                    byte[] cloudMeshProvConfirm = AuthValueManager.aesCmac(temp, keyConfirm);
                    TelinkLog.d("cloudDevConfirmCheck() called with: confirmKey = [" + AuthValueManager.getHexString(keyConfirm) + "], devRandom = [" + AuthValueManager.getHexString(prvKeyPeerConfirm) + "], devConfirm = [" + AuthValueManager.getHexString(peerConfirm) + "]");
                    return AuthValueManager.compareConfirm(cloudMeshProvConfirm, peerConfirm) ? 1 : 0;
                }

                @Override
                public int setProvCloudConfirm(byte[] outConfirm, byte[] keyConfirmConst, byte[] randomDevProv) {
                    // Same 32-byte layout with the provisioner random; the first 16 bytes of the
                    // CMAC are written into outConfirm, and 1 is returned.
                    byte[] authData = AuthValueManager.getAuthData(MeshService.getInstance().getCurDeviceMac());
                    byte[] data = new byte[32];
                    System.arraycopy(randomDevProv, 0, data, 0, 16);
                    System.arraycopy(authData, 0, data, 16, 16);
                    byte[] confirmData = AuthValueManager.aesCmac(data, keyConfirmConst);
                    System.arraycopy(confirmData, 0, outConfirm, 0, 16);
                    TelinkLog.d("setProvCloudConfirm() called with: confirm = [" + AuthValueManager.getHexString(outConfirm) + "]");
                    return 1;
                }

                @Override
                public int setProvCloudParams(byte[] buff, byte[] buff2) {
                    return 0;
                }

                @Override
                public void gattProvisionNetInfoCallback() {

                }


            };
            meshLib.setVendorHelper(vendorHelper);
        }
    }
}

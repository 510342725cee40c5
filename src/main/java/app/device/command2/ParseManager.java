/*
 * Parses incoming JSON command messages, routes each one by the action type in its header, and
 * turns it into cache updates and listener notifications. dispatchMessage reads the header and
 * first passes INFORM, GET and POLLING_BLE messages through checkMsgSeqId, which drops stale ones,
 * and CommandCache. It then hands each message to parseDeviceState, handleCallback, handleNotify,
 * handleLogin, handleDisconnect or handleBleScan. Replies to requests are matched by tokenId to
 * CmdCallback objects that addCallback stored together with a delayed main-thread message, and
 * handleCallback delivers the reply and cancels both. handleDisconnect and handleLogin share
 * tokensByDevice: a disconnect records the token of a status command for that device, and a later
 * login drops the callbacks under those tokens. Results go out through the DeviceDataManager,
 * GroupDataManager, HomeDataManager and RoomManager singletons and the listener lists held in
 * ListenerRegistry.
 */
package app.device.command2;

import app.activate.gateway.ConfigStateManager;
import app.activate.gateway.StateRanges;
import app.cmd.packet.DeviceDataManager;
import app.device.command.ListenerRegistry;
import app.device.command.MsgLimiter;
import app.device.command.SendManager;
import app.manager.data.GroupDataManager;
import app.manager.data.HomeDataManager;
import app.manager.data.RoomManager;
import app.mqtt.MqttManager2;
import app.net.api.HttpManager;
import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;
import app.util.SpUtil;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ParseManager {
    /**
     * Reply handlers waiting for an answer, keyed by tokenId. An entry lives from addCallback
     * until handleCallback answers that token or handleLogin clears it for a device. The same
     * tokenId is also the what of the delayed message posted to handler.
     */
    public ConcurrentHashMap<Integer, CmdCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * 通过 did 拿到登陆命令的 tokenid, 然后通过 token 拿到回调
     */
    public ConcurrentHashMap<Integer, List<Integer>> tokensByDevice = new ConcurrentHashMap<>();
    /**
     * Time in milliseconds at which handleNotify last started a group home-list fetch. It is
     * compared against requestIntervalMs, so a burst of group refresh notices inside 100 ms
     * triggers a single getHomeList call.
     */
    public long lastGroupRequestTime;
    public long requestIntervalMs = 100;
    /**
     * Built on the main looper, so delayed messages from addCallback are handled on the main
     * thread whichever thread registered them. handleCallback cancels one with
     * removeMessages(tokenId), which works only because each message's what equals its tokenId.
     */
    public Handler handler = new CommandTimeoutHandler(this, Looper.getMainLooper());

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile ParseManager instance;

    /**
     * Schedules an empty message with what = tokenId, to be delivered after timeout milliseconds,
     * and stores the handler under the same key. A null callback registers nothing and schedules
     * nothing. A second call with the same tokenId replaces the stored callback.
     */
    public void addCallback(int tokenId, long timeout, CmdCallback callback) {
        if (callback != null) {
            handler.sendEmptyMessageDelayed(tokenId, timeout);
            callbacks.put(tokenId, callback);
        }
    }

    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two threads
     * that both passed the first check from each creating an object.
     */
    public static ParseManager getInstance() {
        if (instance == null) {
            synchronized (ParseManager.class) {
                if (instance == null) {
                    instance = new ParseManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized, so messages are handled one at a time even when several threads deliver them.
     * ms is a channel value that the code tests against 1 and 2 to pick which device status field
     * to update. Any exception is caught at the bottom, the stack trace is printed and the message
     * is dropped. That covers malformed JSON, a missing or non-numeric timestamp, and a bad number
     * in the body.
     */
    public synchronized void dispatchMessage(String message, int ms) {
        try {
            JSONObject jsonObject = RequestBodyUtil.parseJsonObject(message);
            // The header supplies everything used for routing: tokenId for replies, the action
            // type, the sequence number, the timestamp and the source id.
            Header header = RequestBodyUtil.parseHeader(jsonObject);
            int tokenId = header.tokenId;
            ActionType type = ActionType.getType(header.actionType);
            int msgSeqId = header.msgSeqId;
            // Parsed for every action type before dispatch. A message whose header timestamp is
            // null or non-numeric therefore throws NumberFormatException and is dropped, even for
            // types that never use the timestamp.
            long timestamp = Long.parseLong(header.timestamp);
            if (type == ActionType.INFORM) {
                int sourceId = header.getSourceId();
                // The sequence filter is keyed by the raw string sourceId. Only a message it
                // accepts is recorded in CommandCache, so later messages are compared against it.
                // A rejected message returns before any state is touched.
                boolean valid = checkMsgSeqId(header.sourceId, msgSeqId, timestamp);
                if (valid) {
                    //消息有效
                    CommandCache.getInstance().put(header.sourceId, msgSeqId, timestamp);
                } else {
                    return;
                }
                JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
                JSONObject attrMaps = RequestBodyUtil.getJsonObject("attrMaps", body);
                // The attribute map replaces the device's cached attributes. See parseDeviceState
                // for how the notification may be rate-limited.
                parseDeviceState(sourceId, ActionType.INFORM.getName(), attrMaps);
            } else if (type == ActionType.GET) {
                int sourceId = header.getSourceId();
                boolean valid = checkMsgSeqId(header.sourceId, msgSeqId, timestamp);
                if (valid) {
                    //消息有效
                    CommandCache.getInstance().put(header.sourceId, msgSeqId, timestamp);
                } else {
                    return;
                }
                JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
                // Only code 1 leads to any update. Any other code is just logged.
                int code = RequestBodyUtil.getIntOrDefault("code", body);
                if (code == 1) {
                    DeviceModel deviceById = DeviceDataManager.getInstance().getDeviceById(sourceId);
                    if (deviceById != null) {
                        // A successful GET reply from a device recorded with status 9 on the
                        // channel in use resets that status to 1. When ms is 1 this is the online
                        // state, and when ms is 2 it is the local status. Any other ms value
                        // changes neither.
                        if (ms == 1 && deviceById.getDeviceStatus() == 9) {
                            DeviceDataManager.getInstance().setDeviceOnlineState(sourceId, 1);
                        } else if (ms == 2 && deviceById.getLocalStatus() == 9) {
                            DeviceDataManager.getInstance().setLocalStatus(sourceId, 1);
                        }
                    }
                    // Without attrMaps the status reset above still applies, but no attribute
                    // update or notification follows.
                    JSONObject attrMaps = RequestBodyUtil.getJsonObject("attrMaps", body);
                    if (attrMaps != null) {
                        parseDeviceState(sourceId, ActionType.GET.getName(), attrMaps);
                    }
                } else {
                    LogUtil.d("ParseManager", "get code error");
                }
            } else if (type == ActionType.SET) {
                // 通过tokenId拿到回调
                handleCallback(message, jsonObject, tokenId);
            } else if (type == ActionType.NOTIFY) {
                //通知刷新
                handleNotify(jsonObject);
            } else if (type == ActionType.DIFFLOGIN) {
                // Logout runs before listeners hear onUserDiffLogin, so listener code already sees
                // the logged-out state.
                SdkCore.getInstance().logout();
                //通知刷新
                ListenerRegistry.getInstance().onUserDiffLogin();
            } else if (type == ActionType.LOGIN) {
                handleLogin(jsonObject, header, ms);
            } else if (type == ActionType.DISCONN) {
                handleDisconnect(header);
            } else if (type == ActionType.POLLING_BLE) {
                int sourceId = header.getSourceId();
                boolean valid = checkMsgSeqId(header.sourceId, msgSeqId, timestamp);
                if (valid) {
                    //消息有效
                    CommandCache.getInstance().put(header.sourceId, msgSeqId, timestamp);
                } else {
                    return;
                }
                JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
                int code = RequestBodyUtil.getIntOrDefault("code", body);
                if (code == 1) {
                    // Only a body with code 1 reaches the scan handler. Other codes end silently.
                    handleBleScan(sourceId, body);
                }
            } else if (type == ActionType.CONTROL ||
                    type == ActionType.ADD_OBJECT || type == ActionType.DELETE_OBJECT ||
                    type == ActionType.QUERY_OBJECT || type == ActionType.SCAN_BLE ||
                    type == ActionType.SET_BLE_PASSWORD || type == ActionType.SET_BLE_DID ||
                    type == ActionType.GET_ALL_BLE || type == ActionType.ADD_BLE ||
                    type == ActionType.MCU_INFO || type == ActionType.GET_DAYLIGHT
                    || type == ActionType.SET_DAYLIGHT
            ) {
                // 回调的
                handleCallback(message, jsonObject, tokenId);
            } else if (type == ActionType.MESSAGE_NOTICE) {
                JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
                // The body is turned back into a string and mapped by Gson. A null body makes
                // body.toString() throw, and the notice is then dropped by the outer catch.
                Gson gson = new Gson();
                MessageNotice messageNotice = gson.fromJson(body.toString(), MessageNotice.class);
                if (messageNotice != null) {
                    // For sourceType 6, the home topic of the hId in messageData is subscribed
                    // before any listener is told, as the code's own remark says.
                    if (messageNotice.getSourceType() == 6) {
                        //sourceType==6 订阅家庭
                        int hId = messageNotice.getMessageData().getHId();
                        MqttManager2.getInstance().subscribeHomeTopic(hId);
                    }
                    // listenerMap stores each list under its listener interface class. The double
                    // cast through the raw CopyOnWriteArrayList type is unchecked, so only
                    // OnUserStatusListener objects may be stored under this key. Iteration runs
                    // over a snapshot, so a listener may unregister itself during the callback.
                    CopyOnWriteArrayList<OnUserStatusListener> listeners = (CopyOnWriteArrayList<OnUserStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnUserStatusListener.class);
                    if (listeners != null) {
                        for (OnUserStatusListener listener : listeners) {
                            listener.onUserNotice(messageNotice);
                        }
                    }
                }
            } else if (type == ActionType.INFORM_BLE_ONLINE) {
                JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
                // Type "1" is a single sub-device online change reported by a gateway, and type
                // "2" is a list report. Any other type, or a missing one, is ignored.
                String typeStr = RequestBodyUtil.getStringOrNull("type", body);
                if (typeStr != null && typeStr.equals("1")) {
                    // 网关上报子设备上下线通知
                    String did = RequestBodyUtil.getStringOrNull("did", body);
                    String online = RequestBodyUtil.getStringOrNull("online", body);
                    // A missing did or online value makes Integer.valueOf or online.equals throw,
                    // and the outer catch drops the message.
                    int deviceId = Integer.valueOf(did);
                    // Only the string "1" counts as online. Any other value sets the local status
                    // to 9 and fires onDeviceOffline.
                    if (online.equals("1")) {
                        // 在线
                        DeviceDataManager.getInstance().setLocalStatus(deviceId, 1);
                        ListenerRegistry.getInstance().onDeviceLogin(deviceId);

                    } else {
                        // 离线
                        DeviceDataManager.getInstance().setLocalStatus(deviceId, 9);
                        ListenerRegistry.getInstance().onDeviceOffline(deviceId);

                    }
                } else if (typeStr != null && typeStr.equals("2")) {
                    // 列表上报
                    String[] bleIds = RequestBodyUtil.parseBleDids(body);
                    LogUtil.d("ParseManager", "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
                    // A null id array changes no status, but onDeviceListStatusChanged below still
                    // fires. Each id is set to 1 on the online state when ms is 1, and on the
                    // local status otherwise. A non-numeric id throws and ends the loop, so the
                    // remaining ids and the list-changed notification are skipped.
                    if (bleIds != null) {
                        for (String bleId : bleIds) {
                            if (ms == 1) {
                                DeviceDataManager.getInstance().setDeviceOnlineState(Integer.parseInt(bleId), 1);
                            } else {
                                DeviceDataManager.getInstance().setLocalStatus(Integer.parseInt(bleId), 1);
                            }
                        }
                    }
                    ListenerRegistry.getInstance().onDeviceListStatusChanged();
                }
            } else if (type == ActionType.QUERY_BLE_ONLINE) {
                JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
                int code = RequestBodyUtil.getIntOrDefault("code", body);
                // Listed ids are marked only through setDeviceOnlineState, whatever ms is.
                if (code == 1) {
                    String[] bleIds = RequestBodyUtil.parseBleDids(body);
                    LogUtil.d("ParseManager", "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
                    if (bleIds != null) {
                        for (String bleId : bleIds) {
                            DeviceDataManager.getInstance().setDeviceOnlineState(Integer.parseInt(bleId), 1);
                        }
                    }
                }
                // Fires even when code is not 1, so listeners re-read the list after a failed
                // query too.
                ListenerRegistry.getInstance().onDeviceListStatusChanged();
            } else if (type == ActionType.SET_FUNCTION || type == ActionType.GET_FUNCTION
                    || type == ActionType.START_BLE_CONFIG || type == ActionType.GET_BLE_MESH_INFO) {
                // These action types are also resolved by tokenId.
                handleCallback(message, jsonObject, tokenId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scene parameter is used as a device id: it looks up the cached DeviceModel and is passed
     * to the notifiers. An unknown id skips the attribute update, but the notification path below
     * still runs.
     */
    public final void parseDeviceState(int scene, String msg, JSONObject attrs) {
        LogUtil.d("ParseManager", "parseDeviceState() called with: did = [" + scene + "], attrs = [" + attrs + "]");
        // LinkedHashMap keeps the attributes in the order they appear in the JSON object.
        LinkedHashMap<String, String> attrMap = RequestBodyUtil.parseLinkedHashMap(attrs);
        DeviceModel deviceById = DeviceDataManager.getInstance().getDeviceById(scene);
        if (deviceById != null) {
            deviceById.setDeviceAttrs(attrMap);
        }
        //流量控制
        MsgLimitParameter param = MsgLimiter.getInstance().limitParam;
        // When no limit settings are loaded, a newly constructed MsgLimitParameter is used. The
        // outcome then depends on that object's default isLimitEnable.
        if (param == null) {
            param = new MsgLimitParameter();
        }
        // With limiting on, the update is queued in MsgLimiter together with the action name
        // (INFORM or GET) instead of being announced at once. Otherwise onDeviceStatusInform fires
        // immediately, once for each message.
        if (param.isLimitEnable()) {
            MsgLimiter.getInstance().addMsg(scene, msg, null);
        } else {
            ListenerRegistry.getInstance().onDeviceStatusInform(scene);
        }
    }

    /**
     * A reply with code 1 reaches the callback as -1, and any other code is passed through
     * unchanged: code 1 gives onResult(message, -1), and code 5 gives onResult(message, 5). The
     * callback runs before cleanup. The delayed message and the map entry are removed whether or
     * not a callback was found, so a reply for an unknown token only does that cleanup.
     */
    public final void handleCallback(String message, JSONObject jsonObject, int tokenId) {
        // 通过tokenId拿到回调
        JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
        int code = RequestBodyUtil.getIntOrDefault("code", body);
        CmdCallback cmdCallback = callbacks.get(tokenId);
        if (code == 1) {
            if (cmdCallback != null) {
                cmdCallback.onResult(message, -1);
            }
        } else if (cmdCallback != null) {
            cmdCallback.onResult(message, code);
        }
        // Removing the delayed message stops the handler from later receiving a message for this
        // token once the reply has been handled.
        handler.removeMessages(tokenId);
        callbacks.remove(tokenId);
    }

    /**
     * Handles a device login. It first drops every callback whose token handleDisconnect recorded
     * for this device and clears that list, so the tokens are not handled twice. It then updates
     * the version and attribute from the body and marks the listed BLE sub-devices. Last, it marks
     * the device itself with online state 1 and fires onDeviceLogin.
     */
    public final void handleLogin(JSONObject jsonObject, Header header, int ms) {
        int sourceId = header.getSourceId();
        try {
            List<Integer> tokenIds = tokensByDevice.get(sourceId);
            if (tokenIds != null) {
                for (int i = 0; i < tokenIds.size(); i++) {
                    LogUtil.i("ParseManager", "收到设备did " + sourceId + "的登录日志,tokens为" + Arrays.toString(tokenIds.toArray()));
                    callbacks.remove(tokenIds.get(i));
                }
                tokenIds.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
        // A separate try block: a body without swVer or did throws JSONException here. That skips
        // the version update but not the sub-device and online handling below.
        try {
            String swVer = body.getString("swVer");
            String did = body.getString("did");
            // A missing attribute defaults to "0", so setAttribute(0) is applied. An empty string
            // skips setAttribute, and a non-numeric one throws into the catch after the version
            // has already been set.
            String attribute = body.has("attribute") ? body.getString("attribute") : "0";
            LogUtil.d("ParseManager", "updateDeviceVersion() called with: swVer = [" + swVer + "]  did2 = [" + did + "] attribute = [" + attribute + "]");
            if (!TextUtils.isEmpty(swVer) && !TextUtils.isEmpty(did)) {
                DeviceModel device = DeviceDataManager.getInstance().getDeviceById(Integer.parseInt(did));
                if (device != null) {
                    device.setDeviceVersion(swVer);
                    if (!TextUtils.isEmpty(attribute)) {
                        device.setAttribute(Integer.parseInt(attribute));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each listed BLE id is set to 1 on the online state when ms is 1, and on the local status
        // otherwise. This loop is outside any local try, so a non-numeric id throws up to
        // dispatchMessage's catch. The device's own online mark and onDeviceLogin below are then
        // skipped.
        String[] bleIds = RequestBodyUtil.parseBleDids(body);
        LogUtil.d("ParseManager", "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
        if (bleIds != null) {
            for (String bleId : bleIds) {
                DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
                int deviceId = Integer.parseInt(bleId);
                if (ms == 1) {
                    deviceDataManager.setDeviceOnlineState(deviceId, 1);
                } else {
                    deviceDataManager.setLocalStatus(deviceId, 1);
                }
            }
        }
        // The source device is always updated through setDeviceOnlineState, whatever ms is.
        DeviceDataManager.getInstance().setDeviceOnlineState(sourceId, 1);
        ListenerRegistry.getInstance().onDeviceLogin(sourceId);
    }

    /**
     * type chooses between a refresh and one of the three upgrade families, value chooses the
     * object kind, and cmdType chooses the action. In most refresh kinds, cmdType 1 reaches the
     * added listeners, 2 the changed notifier, 3 the removed listeners, and any other value the
     * changed notifier. The group and timing kinds differ from this.
     */
    public final void handleNotify(JSONObject jsonObject) {
        JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
        String typeStr = RequestBodyUtil.getStringOrNull("type", body);
        String valueStr = RequestBodyUtil.getStringOrNull("value", body);
        String idStr = RequestBodyUtil.getStringOrNull("id", body);
        int cmdType = RequestBodyUtil.getIntOrDefault("cmdType", body);
        String sourceStr = RequestBodyUtil.getStringOrNull("source", body);
        String idsStr = RequestBodyUtil.getStringOrNull("ids", body);
        String objStr = RequestBodyUtil.getStringOrNull("obj", body);
        // ids is a comma-separated list used only by removals. "12,15" gives [12, 15], size 2, so
        // the batch path runs. "12" gives size 1, and the single path uses idStr instead. A
        // non-numeric part throws before any branch runs, which drops the whole notice.
        List<Integer> list = new ArrayList<>();
        if (idsStr != null) {
            String[] split = idsStr.split(",");
            for (String s : split) {
                list.add(Integer.parseInt(s));
            }
        }
        // A missing or empty id becomes "0", so the branches that parse idStr work on id 0 instead
        // of throwing.
        if (idStr == null || TextUtils.isEmpty(idStr)) {
            LogUtil.e("ParseManager", "onNotify id=null,置为0");
            idStr = "0";
        }
        if ("refresh".equals(typeStr)) {
            if ("wisdom".equals(valueStr)) {
                if (cmdType == 1) {
                    long wisdomId = Long.parseLong(idStr);
                    CopyOnWriteArrayList<OnWisdomStatusListener> listeners = (CopyOnWriteArrayList<OnWisdomStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnWisdomStatusListener.class);
                    if (listeners != null) {
                        for (OnWisdomStatusListener listener : listeners) {
                            listener.onWisdomAdded(wisdomId, objStr);
                        }
                    }
                } else if (cmdType == 2) {
                    ListenerRegistry.getInstance().onWisdomChanged(Long.parseLong(idStr), objStr);
                } else if (cmdType == 3) {
                    long wisdomId = Long.parseLong(idStr);
                    CopyOnWriteArrayList<OnWisdomStatusListener> listeners = (CopyOnWriteArrayList<OnWisdomStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnWisdomStatusListener.class);
                    if (listeners != null) {
                        for (OnWisdomStatusListener listener : listeners) {
                            listener.onWisdomRemoved(wisdomId, objStr);
                        }
                    }
                } else {
                    ListenerRegistry.getInstance().onWisdomChanged(Long.parseLong(idStr), objStr);
                }
            } else if ("device".equals(valueStr)) {
                // A notice whose source equals "u/" plus the current user id was raised by this
                // user. Below, that comparison decides whether the home mesh is fetched again.
                String local = "u/" + SdkCore.getInstance().getUserId();
                LogUtil.e("ParseManager", "onNotify sourceId = " + sourceStr + " local = " + local);
                if (cmdType == 1) {
                    ListenerRegistry.getInstance().onDeviceAdded(Integer.parseInt(idStr), objStr);
                } else if (cmdType == 2) {
                    ListenerRegistry.getInstance().onDeviceInfoChanged(Integer.parseInt(idStr), objStr);
                } else if (cmdType == 3) {
                    // More than one id in ids selects the batch path. Otherwise the single id from
                    // idStr is removed from the cache before listeners are told.
                    if (list.size() > 1) {
                        DeviceDataManager.getInstance().removeDevices(list);
                        CopyOnWriteArrayList<OnDeviceStatusListener> listeners = (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnDeviceStatusListener.class);
                        if (listeners != null) {
                            for (OnDeviceStatusListener listener : listeners) {
                                listener.onDeviceListRemoved(list, objStr);
                            }
                        }
                    } else {
                        DeviceDataManager.getInstance().removeDevice(Integer.parseInt(idStr));
                        int deviceId = Integer.parseInt(idStr);
                        CopyOnWriteArrayList<OnDeviceStatusListener> listeners = (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnDeviceStatusListener.class);
                        if (listeners != null) {
                            for (OnDeviceStatusListener listener : listeners) {
                                listener.onDeviceRemoved(deviceId, objStr);
                            }
                        }
                    }
                } else {
                    ListenerRegistry.getInstance().onDeviceInfoChanged(Integer.parseInt(idStr), objStr);
                }
                // For cmdType 1 or 3 notices raised by someone else, the home mesh is fetched
                // again through MeshSwitchCallback. The fetch is skipped when the
                // state_sigmesh_config flag read through SpUtil is true.
                if (cmdType == 1 || cmdType == 3) {
                    if (local.equals(sourceStr)) {
                        //自己触发的刷新
                    } else {
                        //其他人触发的刷新，需要重新获取 mesh
                        Boolean isConfig = (Boolean) SpUtil.getValue(SpUtil.appContext, "state_sigmesh_config", false);
                        if (isConfig) {
                            LogUtil.e("ParseManager", "onNotify device refresh isConfig, stop getMesh");
                            return;
                        }
                        HttpManager.getInstance().getHomeMesh(new MeshSwitchCallback(this));
                    }
                }
            } else if ("timing".equals(valueStr)) {
                // A timing refresh needs a numeric id. idStr is never empty here because of the
                // "0" default, so in practice only ids with non-digit characters are skipped. The
                // second argument to getDeviceTimings is 0 here and 1 in the timingGroup branch.
                if (TextUtils.isEmpty(idStr) || !TextUtils.isDigitsOnly(idStr)) {
                    //不刷新
                    return;
                }
                HttpManager.getInstance().getDeviceTimings(Integer.parseInt(idStr),0,null);
            } else if ("timingGroup".equals(valueStr)) {
                if (TextUtils.isEmpty(idStr) || !TextUtils.isDigitsOnly(idStr)) {
                    //不刷新
                    return;
                }
                HttpManager.getInstance().getDeviceTimings(Integer.parseInt(idStr),1,null);
            } else if ("home".equals(valueStr)) {
                LogUtil.d("ParseManager", "onNotify() called with:" + " 家庭或房间发生变更 ");
                if (cmdType == 1) {
                    int homeId = Integer.parseInt(idStr);
                    CopyOnWriteArrayList<OnHomeStatusListener> listeners = (CopyOnWriteArrayList<OnHomeStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnHomeStatusListener.class);
                    if (listeners != null) {
                        for (OnHomeStatusListener listener : listeners) {
                            listener.onHomeAdded(homeId, objStr);
                        }
                    }
                } else if (cmdType == 2) {
                    ListenerRegistry.getInstance().onHomeInfoChanged(Integer.parseInt(idStr), objStr);
                } else if (cmdType == 3) {
                    int homeId = Integer.parseInt(idStr);
                    // The home is removed from the cache and its topic unsubscribed before
                    // listeners are told, so onHomeRemoved runs after the home is already gone.
                    HomeDataManager.getInstance().deleteHomeById(homeId);
                    MqttManager2.getInstance().unsubscribeHomeTopic(homeId);
                    CopyOnWriteArrayList<OnHomeStatusListener> listeners = (CopyOnWriteArrayList<OnHomeStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnHomeStatusListener.class);
                    if (listeners != null) {
                        for (OnHomeStatusListener listener : listeners) {
                            listener.onHomeRemoved(homeId, objStr);
                        }
                    }
                } else {
                    ListenerRegistry.getInstance().onHomeInfoChanged(Integer.parseInt(idStr), objStr);
                }
            } else if ("room".equals(valueStr)) {
                if (cmdType == 1) {
                    ListenerRegistry.getInstance().onRoomAdded(Integer.parseInt(idStr), objStr);
                } else if (cmdType == 2) {
                    ListenerRegistry.getInstance().onRoomInfoChanged(Integer.parseInt(idStr), objStr);
                } else if (cmdType == 3) {
                    // Same rule as for devices: a multi-id list removes in batch, and otherwise
                    // the single idStr is removed.
                    if (list.size() > 1) {
                        RoomManager.getInstance().removeRooms(list);
                        ListenerRegistry.getInstance().onRoomListRemoved(list, objStr);
                    } else {
                        RoomManager.getInstance().removeRoom(Integer.parseInt(idStr));
                        ListenerRegistry.getInstance().onRoomRemoved(Integer.parseInt(idStr), objStr);
                    }
                } else {
                    ListenerRegistry.getInstance().onRoomInfoChanged(Integer.parseInt(idStr), objStr);
                }
            } else if ("group".equals(valueStr)) {
                // cmdType 0 refetches the whole home list, throttled. With lastGroupRequestTime at
                // 1000 and now at 1050, the gap of 50 is below 100, so the notice is dropped with
                // no fetch and no onGroupDataChanged. At 1120 the gap is 120 and the fetch goes
                // ahead.
                if (cmdType == 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastGroupRequestTime < requestIntervalMs) {
                        LogUtil.w("ParseManager", "refresh group REQUEST_HOME_LIST 当前请求时间与上次请求时间短于100毫秒，放弃请求设备列表数据");
                        return;
                    }
                    lastGroupRequestTime = System.currentTimeMillis();
                    HttpManager.getInstance().getHomeList(new ListResultCallback(this));
                    ListenerRegistry.getInstance().onGroupDataChanged(Integer.parseInt(idStr), objStr);
                } else if (cmdType == 1) {
                    // For cmdType 1, obj carries the whole group. Gson parses it, and updateGroup
                    // stores it before onGroupAdded fires with its id.
                    GroupModel groupModel = new Gson().fromJson(objStr, GroupModel.class);
                    GroupDataManager.getInstance().updateGroup(groupModel);
                    int groupId = groupModel.getGroupId();
                    CopyOnWriteArrayList<OnGroupStatusListener> listeners = (CopyOnWriteArrayList<OnGroupStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnGroupStatusListener.class);
                    if (listeners != null) {
                        for (OnGroupStatusListener listener : listeners) {
                            listener.onGroupAdded(groupId, objStr);
                        }
                    }
                } else if (cmdType == 2) {
                    GroupModel groupModel = new Gson().fromJson(objStr, GroupModel.class);
                    if (groupModel != null) {
                        GroupModel oldGroupModel = GroupDataManager.getInstance().getGroupById(groupModel.getGroupId());
                        if (oldGroupModel != null) {
                            // Merges the parsed group into the cached object through copyFields,
                            // with "sortNum" as the field-name argument, then stores the cached
                            // object back. If the group is not cached, nothing is stored, but
                            // onGroupDataChanged still fires.
                            RequestBodyUtil.copyFields(groupModel, oldGroupModel, new String[]{"sortNum"});
                            GroupDataManager.getInstance().updateGroup(oldGroupModel);
                        }
                        ListenerRegistry.getInstance().onGroupDataChanged(groupModel.getGroupId(), objStr);
                    }
                } else if (cmdType == 3) {
                    // Parsed in both paths, although the batch path uses only list. Thanks to the
                    // "0" default this parse cannot fail for a missing id.
                    int groupId = Integer.parseInt(idStr);
                    if (list.size() > 1) {
                        GroupDataManager.getInstance().deleteGroups(list);
                        CopyOnWriteArrayList<OnGroupStatusListener> listeners = (CopyOnWriteArrayList<OnGroupStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnGroupStatusListener.class);
                        if (listeners != null) {
                            for (OnGroupStatusListener listener : listeners) {
                                listener.onGroupListRemoved(list, objStr);
                            }
                        }
                    } else {
                        GroupDataManager.getInstance().deleteGroupById(groupId);
                        CopyOnWriteArrayList<OnGroupStatusListener> listeners = (CopyOnWriteArrayList<OnGroupStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnGroupStatusListener.class);
                        if (listeners != null) {
                            for (OnGroupStatusListener listener : listeners) {
                                listener.onGroupRemoved(groupId, objStr);
                            }
                        }
                    }
                } else {
                    ListenerRegistry.getInstance().onGroupDataChanged(Integer.parseInt(idStr), objStr);
                }
            } else if ("member".equals(valueStr)) {
                // The member id is parsed before the cmdType switch, so a non-numeric id drops
                // every kind of member notice.
                int memberId = Integer.parseInt(idStr);
                if (cmdType == 1) {
                    CopyOnWriteArrayList<OnMemberStatusListener> listeners = (CopyOnWriteArrayList<OnMemberStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnMemberStatusListener.class);
                    if (listeners != null) {
                        for (OnMemberStatusListener listener : listeners) {
                            listener.onMemberAdded(memberId, objStr);
                        }
                    }
                } else if (cmdType == 2) {
                    ListenerRegistry.getInstance().onMemberDataChanged(memberId, objStr);
                    // After listeners hear the change, obj is read again as a JSON object. When
                    // its userId equals the current user, that home's cached userType is updated
                    // from it. A missing hid or userType makes parseInt throw, and the outer catch
                    // drops the rest.
                    JSONObject obj = RequestBodyUtil.getJsonObject("obj", body);
                    if (obj != null) {
                        Map<String, String> objMap = RequestBodyUtil.parseLinkedHashMap(obj);
                        String hid = objMap.get("hid");
                        String userType = objMap.get("userType");
                        String userId = objMap.get("userId");
                        String memberName = objMap.get("memberName");
                        HomeModel homeById = HomeDataManager.getInstance().getHomeById(Integer.parseInt(hid));
                        if (homeById != null && ("" + SdkCore.getInstance().getUserId()).equals(userId)) {
                            homeById.setUserType(Integer.parseInt(userType));
                        }
                    }
                } else if (cmdType == 3) {
                    CopyOnWriteArrayList<OnMemberStatusListener> listeners = (CopyOnWriteArrayList<OnMemberStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnMemberStatusListener.class);
                    if (listeners != null) {
                        for (OnMemberStatusListener listener : listeners) {
                            listener.onMemberRemoved(memberId, objStr);
                        }
                    }
                } else {
                    ListenerRegistry.getInstance().onMemberDataChanged(memberId, objStr);
                }
            } else if ("wisdomTiming".equals(valueStr)) {
                // Parsed before the switch, as with members, so a non-numeric id drops the notice.
                int timingId = Integer.parseInt(idStr);
                if (cmdType == 1) {
                    CopyOnWriteArrayList<OnWisdomTimingStatusListener> listeners = (CopyOnWriteArrayList<OnWisdomTimingStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnWisdomTimingStatusListener.class);
                    if (listeners != null) {
                        for (OnWisdomTimingStatusListener listener : listeners) {
                            listener.onWisdomTimingAdded(timingId, objStr);
                        }
                    }
                } else if (cmdType == 2) {
                    ListenerRegistry.getInstance().onWisdomTimingChanged(timingId, objStr);
                } else if (cmdType == 3) {
                    CopyOnWriteArrayList<OnWisdomTimingStatusListener> listeners = (CopyOnWriteArrayList<OnWisdomTimingStatusListener>) (CopyOnWriteArrayList) ListenerRegistry.getInstance().listenerMap.get(OnWisdomTimingStatusListener.class);
                    if (listeners != null) {
                        for (OnWisdomTimingStatusListener listener : listeners) {
                            listener.onWisdomTimingRemoved(timingId, objStr);
                        }
                    }
                } else {
                    ListenerRegistry.getInstance().onWisdomTimingChanged(timingId, objStr);
                }
            }
        } else if ("upgrade".equals(typeStr)) {
            //固件升级
            if ("1".equalsIgnoreCase(valueStr)) {
                //升级成功
                ListenerRegistry.getInstance().onDeviceUpdateSuccess(Integer.parseInt(idStr), 1);
            } else if ("0".equals(valueStr)) {
                //升级失败
                ListenerRegistry.getInstance().onDeviceUpdateFail(Integer.parseInt(idStr), 1);
            } else if ("4".equals(valueStr)) {
                //升级中
                String local = "u/" + SdkCore.getInstance().getUserId();
                // A running notice is forwarded only when another source started the upgrade.
                if (!local.equals(sourceStr)) {
                    ListenerRegistry.getInstance().onDeviceUpdateRunning(Integer.parseInt(idStr), 1);
                } else {
                    //自己触发的升级
                }
            }
        } else if ("mcuUpgrade".equals(typeStr)) {
            //MCU 固件升级
            if ("1".equalsIgnoreCase(valueStr)) {
                //升级成功
                ListenerRegistry.getInstance().onDeviceUpdateSuccess(Integer.parseInt(idStr), 2);
            } else if ("0".equals(valueStr)) {
                //升级失败
                ListenerRegistry.getInstance().onDeviceUpdateFail(Integer.parseInt(idStr), 2);
            } else if ("4".equals(valueStr)) {
                //升级中
                String local = "u/" + SdkCore.getInstance().getUserId();
                if (!local.equals(sourceStr)) {
                    ListenerRegistry.getInstance().onDeviceUpdateRunning(Integer.parseInt(idStr), 2);
                } else {
                    //自己触发的升级
                }
            }
        } else if ("bleGwUpgrade".equals(typeStr)) {
            //BLE 网关固件升级
            if ("1".equalsIgnoreCase(valueStr)) {
                //升级成功
                ListenerRegistry.getInstance().onDeviceUpdateSuccess(Integer.parseInt(idStr), 3);
            } else if ("0".equals(valueStr)) {
                //升级失败
                ListenerRegistry.getInstance().onDeviceUpdateFail(Integer.parseInt(idStr), 3);
            } else if ("4".equals(valueStr)) {
                //升级中
                String local = "u/" + SdkCore.getInstance().getUserId();
                if (!local.equals(sourceStr)) {
                    ListenerRegistry.getInstance().onDeviceUpdateRunning(Integer.parseInt(idStr), 3);
                } else {
                    //自己触发的升级
                }
            }
        } else if ("deviceAttributes".equals(typeStr)) {
            //设备属性变化，不处理
        }
    }

    /**
     * A gateway BLE device is marked 9 and reported offline at once. For any other device,
     * SendManager.getStatus returns the JSON of a status command tied to an
     * OfflineCommandListener. Its tokenId is appended to this device's list in tokensByDevice, so
     * that a later LOGIN from the device can drop the pending callback.
     */
    public final void handleDisconnect(Header header) {
        int sourceId = header.getSourceId();
        DeviceModel deviceById = DeviceDataManager.getInstance().getDeviceById(sourceId);
        if (deviceById != null && deviceById.isGatewayBleDevice()) {
            DeviceDataManager.getInstance().setDeviceOnlineState(sourceId, 9);
            ListenerRegistry.getInstance().onDeviceOffline(sourceId);
        } else {
            // 获取登录命令，保存 tokenId
            String cmd = SendManager.getInstance().getStatus(sourceId, 1, new OfflineCommandListener(this, sourceId));
            LogUtil.d("ParseManager", "onDisconnect() called with: cmd = [" + cmd + "]");
            try {
                // An empty command or a missing header means no token is recorded.
                if (TextUtils.isEmpty(cmd)) {
                    return;
                }
                JSONObject jsonObject = RequestBodyUtil.parseJsonObject(cmd);
                Header way = RequestBodyUtil.parseHeader(jsonObject);
                if (way == null) {
                    return;
                }
                int tokenId = way.tokenId;
                // A missing list starts a new one. The put stores it, so the first token recorded
                // for a device is kept.
                List<Integer> orDefault = tokensByDevice.get(sourceId);
                if (orDefault == null) {
                    orDefault = new ArrayList<>();
                }
                orDefault.add(tokenId);
                tokensByDevice.put(sourceId, orDefault);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filters out duplicate or out-of-order messages from one source, using the record
     * CommandCache keeps under the raw id string. A source with no record always passes. A number
     * above the recorded status passes. An equal or lower number passes only when it is below 10,
     * when the slot counter exceeds cache.version, or when it arrives more than 10 seconds after
     * the recorded one.
     */
    public final boolean checkMsgSeqId(String _uid, int msgSeqId, long timestamp) {
        boolean isSuccess = true;
        CommandCache cache = CommandCache.getInstance();
        if (cache.entries.containsKey(_uid)) {
            CommandCache.CacheEntry record = cache.entries.get(_uid);
            if (msgSeqId <= record.status) {
                // Numbers below 10 pass and restart the record, so a source whose counter starts
                // over is accepted at once.
                if (msgSeqId < 10) {
                    LogUtil.d("FilterDataManager", "消息序号小于10 通过过滤");
                    //重置slot和status
                    record.status = msgSeqId;
                    record.timestamp = timestamp;
                    record.slot = 0;
                    return isSuccess;
                }
                // Post-increment: the comparison uses the old slot value, then slot grows by one.
                // With cache.version at 1, status 50 and three messages numbered 40 arriving
                // within 10 s: 0 > 1 is false and slot becomes 1, then 1 > 1 is false and slot
                // becomes 2, so both fall through to the time check and are rejected. The third
                // gives 2 > 1, so it is accepted and the record resets to 40.
                if (record.slot++ > cache.version) {
                    LogUtil.d("FilterDataManager", "消息序号连续两次小 通过过滤");
                    //重置slot和status
                    record.status = msgSeqId;
                    record.timestamp = timestamp;
                    record.slot = 0;
                    return isSuccess;
                }
                // 10 * 1000 is taken as milliseconds. With record.timestamp at 1000 and timestamp
                // at 12000, 12000 > 11000, so the lower number is accepted and restarts the
                // record.
                long curtime10 = record.timestamp + 10 * 1000;
                if (timestamp > curtime10) {
                    LogUtil.d("FilterDataManager", "消息序号异常大于10秒 通过过滤");
                    //重置slot和status
                    record.status = msgSeqId;
                    record.timestamp = timestamp;
                    record.slot = 0;
                } else {
                    //其他类型消息序号都无效
                    isSuccess = false;
                }
            } else {
                //消息有效的时候,重置slot
                record.slot = 0;
            }
        }
        if (!isSuccess) {
            LogUtil.d("ParseManager", "msgSeqId " + msgSeqId + " 非法");
        }
        return isSuccess;
    }

    /**
     * Base class for the reply handlers that addCallback stores. onResult receives the raw
     * message, with -1 on success or the reply's own code otherwise, as handleCallback passes
     * them. type, parameter and tag are carried for subclasses, and none of them is read in this
     * class.
     */
    public static abstract class CmdCallback {

        public CmdCallback() {
        }

        public CmdCallback(int type) {
            this.type = type;
        }

        public int type;

        public CmdParameter parameter;

        public String tag;

        public abstract void onResult(String message, int code);
    }

    /**
     * Handles POLLING_BLE bodies. A scanStatus equal to StateRanges.CODE_ZERO carries results: a
     * non-empty ble list goes to every ConfigStateManager listener, and an empty one sends the
     * parsed errBle object with a null result. Values in either StateRanges band, or from 10 to
     * 13, go to notifyProcess with an empty message. Any other value is ignored.
     */
    public final void handleBleScan(int sourceId, JSONObject jsonObject) {
        try {
            int scanStatus = RequestBodyUtil.getIntOrDefault("scanStatus", jsonObject);
            if (scanStatus == StateRanges.CODE_ZERO) {
                String jsonstr = jsonObject.toString();
                Gson gson = new Gson();
                BleInfo bleInfoScanResult = gson.fromJson(jsonstr, BleInfo.class);

                // errScanStatus is read once and passed to the listeners in both result cases.
                int errScanStatus = RequestBodyUtil.getIntOrDefault("errScanStatus", jsonObject);
                if (bleInfoScanResult.getBle().size() > 0) {
                    for (ConfigStateManager.ConfigListener listener : ConfigStateManager.getInstance().listeners) {
                        listener.onResult(bleInfoScanResult, sourceId, errScanStatus, null);
                    }
                } else {
                    // org.json getJSONObject throws when errBle is absent. The catch below then
                    // ends the call, so no listener is notified for that scan.
                    JSONObject errBleInfoObj = jsonObject.getJSONObject("errBle");
                    com.dradafen.smart.bean.result.BleInfo errBleInfoScanResult = null;
                    if (errBleInfoObj != null) {
                        errBleInfoScanResult = gson.fromJson(errBleInfoObj.toString(), com.dradafen.smart.bean.result.BleInfo.class);
                    }
                    for (ConfigStateManager.ConfigListener listener : ConfigStateManager.getInstance().listeners) {
                        listener.onResult(null, sourceId, errScanStatus, errBleInfoScanResult);
                    }
                }
            } else if (scanStatus >= StateRanges.RANGE_ONE_MIN && scanStatus <= StateRanges.RANGE_ONE_MAX
                    || scanStatus >= StateRanges.RANGE_TWO_MIN && scanStatus <= StateRanges.RANGE_TWO_MAX
                    || scanStatus >= 10 && scanStatus <= 13) {
                // Progress values are forwarded unchanged, and ConfigStateManager decides what
                // each one means.
                ConfigStateManager.getInstance().notifyProcess(scanStatus, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

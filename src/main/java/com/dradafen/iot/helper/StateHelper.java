/*
 * Receives SDK status callbacks for homes, rooms, devices, mesh, groups, members, wisdom items,
 * timings and the user, and turns each one into an EventBus post so that screens can react without
 * listening to the SDK themselves. Many structural changes end in one home-list refresh message,
 * code 20000, built by postRequestHomeListEvent; only the source tag differs between callers. A
 * few handlers also change shared state outside this class: the DeviceState cache, SPUtil
 * preferences, a cached DeviceModel's local status, and the login flag together with the activity
 * stack on forced logout. The class holds no mutable fields, and exceptions from parsing pushed
 * data are printed and swallowed so the callback returns normally.
 */
package com.dradafen.iot.helper;

import android.content.Intent;

import com.manridy.applib.common.AppManager;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 状态帮助类，用于统一实现Sdk状态上报
 */
public class StateHelper implements
        OnHomeStatusListener, OnRoomStatusListener, OnDeviceStatusListener,
        OnWisdomStatusListener, OnTimingChangedListener, OnUserStatusListener,
        OnSigMeshStatusListener, OnGroupStatusListener, OnResourceStatusListener,
        OnMemberStatusListener, OnWisdomTimingStatusListener {
    /**
     * Log tag shared by every handler in this class.
     */
    private static final String TAG = "StateHelper";

    /**
     * 添加Home
     *
     * @param hid 家庭Id
     */
    @Override
    public void onHomeAdded(int hid, String homeName) {
        LogUtil.d(TAG, "onHomeAdded() called with: hid = [" + hid + "]");
        // Adding a home changes the home list, so the whole list is refetched instead of patching
        // a single entry.
        postRequestHomeListEvent("onHomeAdded");
    }

    /**
     * 收到加入家庭邀请
     *
     * @param hid 家庭Id
     */
    public void onHomeInvite(int hid, String homeName) {
        LogUtil.d(TAG, "onHomeInvite() called with: hid = [" + hid + "], homeName = [" + homeName + "]");
        // Not an @Override; an invitation gets the same home-list refresh as an added home.
        postRequestHomeListEvent("onHomeInvite");
    }

    /**
     * 移除Home
     *
     * @param hid 家庭Id
     */
    @Override
    public void onHomeRemoved(int hid, String homeName) {
        LogUtil.d(TAG, "onHomeRemoved() called with: hid = [" + hid + "]");
        postRequestHomeListEvent("onHomeRemoved");
    }

    /**
     * Home信息变更
     *
     * @param hid 家庭Id
     */
    @Override
    public void onHomeInfoChanged(int hid, String homeName) {
        postRequestHomeListEvent("onHomeInfoChanged");
        LogUtil.d(TAG, "onHomeInfoChanged() called with: hid = [" + hid + "]");

    }

    /**
     * Every caller gets the same message, code 20000; the argument only ends up in the source tag,
     * used for tracing. For example, onRoomAdded produces the source "REQUEST_HOME_LIST
     * StateHelper#onRoomAdded".
     */
    private void postRequestHomeListEvent(String className) {
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST StateHelper#" + className));
    }

    private void postRequestHomeListEvent(String className, int nRecgTime) {
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST StateHelper#" + className));
    }

    /**
     * 当前家庭变更
     *
     * @param hid 家庭Id
     */
    @Override
    public void onHomeCurrentChanged(int hid) {
        LogUtil.d(TAG, "onHomeCurrentChanged() called with: hid = [" + hid + "]");
        // Switching the current home posts code 22030, not the home-list refresh, so subscribers
        // handle the switch separately from edits to the list.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22030).appendSourceFrom("#StateHelper.onHomeCurrentChanged"));

    }

    /**
     * @param hid 家庭id
     */
    @Override
    public void onHomeDataChanged(int hid) {
        LogUtil.d(TAG, "onHomeDataChanged() called with: hid = [" + hid + "]");
        // Posts code 10006 without the hid. onRoomSortChanged and onDeviceListRemoved post the
        // same code.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006).appendSourceFrom("#StateHelper.onHomeDataChanged"));
    }

    /**
     * 添加Room
     *
     * @param rid 房间Id
     */
    @Override
    public void onRoomAdded(int rid, String roomName) {
        LogUtil.d(TAG, "onRoomAdded() called with: rid = [" + rid + "]");
        postRequestHomeListEvent("onRoomAdded");

    }

    /**
     * 移除Room
     *
     * @param rid 房间Id
     */
    @Override
    public void onRoomRemoved(int rid, String roomName) {
        LogUtil.d(TAG, "onRoomRemoved() called with: rid = [" + rid + "]");
        postRequestHomeListEvent("onRoomRemoved");
    }

    /**
     * 移除多个Room
     *
     * @param rids 房间Id列表
     */
    public void onRoomListRemoved(int[] rids) {
        // Array overload without @Override. It leads to the same home-list refresh as the List
        // overload below.
        LogUtil.d(TAG, "onRoomListRemoved() called with: rids = [" + rids + "]");
        postRequestHomeListEvent("onRoomListRemoved");
    }

    /**
     * 移除多个Room
     *
     * @param rids 房间Id列表
     */
    @Override
    public void onRoomListRemoved(List<Integer> rids, String roomName) {
        // Only the log uses the removed ids; the refresh message does not carry them.
        LogUtil.d(TAG, "onRoomListRemoved() called with: list = [" + rids + "]");
        postRequestHomeListEvent("onRoomListRemoved");
    }

    /**
     * Room信息变更
     *
     * @param rid 房间Id
     */
    @Override
    public void onRoomInfoChanged(int rid, String roomName) {
        LogUtil.d(TAG, "onRoomInfoChanged() called with: rid = [" + rid + "]");
        postRequestHomeListEvent("onRoomInfoChanged");
    }

    /**
     * room 设备变化
     *
     * @param rid 房间Id
     */
    @Override
    public void onRoomDeviceChanged(int rid) {
        LogUtil.d(TAG, "onRoomDeviceChanged() called with: rid = [" + rid + "]");
        postRequestHomeListEvent("onRoomDeviceChanged");
    }

    /**
     * 房间内设备列表发生变化
     */
    @Override
    public void onRoomDeviceListChanged() {
        // Only logged; nothing is posted for this callback.
        LogUtil.d(TAG, "onRoomDeviceListChanged() called");

    }

    /**
     * 房间排序发生变化
     */
    @Override
    public void onRoomSortChanged() {
        LogUtil.d(TAG, "onRoomSortChanged() called");
        // A change in room order posts code 10006 rather than a full home-list refresh.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006).appendSourceFrom("#StateHelper.onRoomSortChanged"));
    }

    /**
     * 添加Device成功
     *
     * @param modelId 主键Id
     */
    @Override
    public void onDeviceAdded(int modelId, String modelName) {
        LogUtil.d(TAG, "onDeviceAdded() called with: modelId = [" + modelId + "]");
        // The new device reaches the screens only through the home-list refresh; its id is not
        // sent.
        postRequestHomeListEvent("onDeviceAdded");
    }

    /**
     * 移除Device
     *
     * @param modelId 主键Id
     */
    @Override
    public void onDeviceRemoved(int modelId, String modelName) {
        LogUtil.d(TAG, "onDeviceRemoved() called with: modelId = [" + modelId + "]");
        // The cached status for modelId is cleared before the refresh is posted, so the cache
        // entry is already gone when subscribers handle the refresh.
        DeviceState.clearCacheStatus(modelId);
        postRequestHomeListEvent("onDeviceRemoved");
    }

    /**
     * 修改Device信息
     * 比如：[设备名]
     *
     * @param modelId 主键Id
     */
    @Override
    public void onDeviceInfoChanged(int modelId, String modelName) {
        LogUtil.d(TAG, "onDeviceInfoChanged() called with: modelId = [" + modelId + "]");
        // Code 22004 carries modelId for subscribers that track one device. The general home-list
        // refresh follows it.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22004).append(modelId).appendSourceFrom("#StateHelper.onDeviceInfoChanged"));
        postRequestHomeListEvent("onDeviceInfoChanged");
    }


    /**
     * 设备有状态上报
     *
     * @param modelId 主键Id
     */
    @Override
    public void onDeviceStatusInform(int modelId) {
        LogUtil.d(TAG, "onDeviceStatusInform() called with: modelId = [" + modelId + "]");
        // Code 102 is the per-device status message. Its second value is true here and false in
        // onDeviceLogin, and it is left out in onDeviceOffline and onMeshInform, so subscribers
        // can tell these sources apart by the payload.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                .append(modelId).append(true).appendSourceFrom("#StateHelper.onDeviceStatusInform"));
        // Stores false under a key built per device. For modelId 17 the key is
        // "data_device_need_show_loading_flag17".
        SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + modelId, false);
    }

    /**
     * 设备设备列表状态发生变化
     * 比如：离线上线
     */
    @Override
    public void onDeviceListStatusChanged() {
        // Code 108 carries no device id; it marks a change in the status of the whole list.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108)
                .appendSourceFrom("#StateHelper.onDeviceListStatusChanged"));
    }

    /**
     * 设备上线状态
     *
     * @param modelId 主键Id
     */
    @Override
    public void onDeviceLogin(int modelId) {
        LogUtil.d(TAG, "onDeviceLogin() called with: modelId = [" + modelId + "]");
        // The per-device message comes before the list-level code 108, so handlers for a single
        // device see the change first.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                .append(modelId).append(false).appendSourceFrom("#StateHelper.onDeviceLogin"));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#StateHelper.onDeviceLogin"));
    }

    /**
     * 设备离线状态
     *
     * @param modelId 主键Id
     */
    @Override
    public void onDeviceOffline(int modelId) {
        LogUtil.d(TAG, "onDeviceOffline() called with: modelId = [" + modelId + "]");
        // An offline device posts code 102 with only the id, with no boolean after it.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                .append(modelId).appendSourceFrom("#StateHelper.onDeviceOffline"));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#StateHelper.onDeviceOfflin"));
    }

    /**
     * 某个设备更新完成
     * ota
     */
    public void onDeviceUpdateSuccess(int modelId) {
        // OTA success overload without @Override. The id is appended as a String, so 42 becomes
        // "42".
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append("" + modelId));
        LogUtil.d(TAG, "onDeviceUpdateSuccess() called with: modelId = [" + modelId + "]");
    }


    /**
     * 某个设备更新失败
     * ota
     */
    public void onDeviceUpdateFail(int deviceId) {
        // OTA failure overload without @Override. Here the id is appended as an int, not a String.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21019).append(deviceId));
        LogUtil.d(TAG, "onDeviceUpdateFail() called with: modelId = [" + deviceId + "]");
    }

    /**
     * 添加智慧
     *
     * @param wid 智慧Id
     */
    @Override
    public void onWisdomAdded(long wid, String wisdomName) {
        LogUtil.d(TAG, "onWisdomAdded() called with: wid = [" + wid + "]");
        // Adding a wisdom item posts code 22017 without the wid. onWisdomInfoChanged and
        // onWisdomChanged post the same code.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017));

    }

    /**
     * 移除智慧
     *
     * @param wid 智慧Id
     */
    @Override
    public void onWisdomRemoved(long wid, String wisdomName) {
        LogUtil.d(TAG, "onWisdomRemoved() called with: wid = [" + wid + "]");
        // Removal uses its own code, 22022, and passes the wid so subscribers can drop that one
        // entry.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22022).append(wid));
    }

    /**
     * 修改智慧信息
     *
     * @param wid 智慧Id
     */
    @Override
    public void onWisdomInfoChanged(long wid, String wisdomName) {
        LogUtil.d(TAG, "onWisdomInfoChanged() called with: wid = [" + wid + "]");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017));
    }

    /**
     * 智慧内容变更
     *
     * @param wid 智慧Id
     */
    @Override
    public void onWisdomChanged(long wid, String wisdomName) {
        LogUtil.d(TAG, "onWisdomChanged() called with: wid = [" + wid + "]");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017));
    }

    /**
     * 定时发生变化
     *
     * @param modelId     主键Id
     * @param timingInfos 定时列表
     */
    @Override
    public void onTimingChanged(int modelId, List<Timing> timingInfos) {
        LogUtil.d(TAG, "onTimingChanged() called with: modelId = [" + modelId + "], timings = [" + timingInfos + "]");
        // Wraps the new timing list in an EventTiming of type 3 and appends modelId, so
        // subscribers know which device the list belongs to.
        EventBus.getDefault().post(new EventTiming(3, timingInfos).append(modelId));
    }

    /**
     * 用户数据变更
     */
    @Override
    public void onUserInfoChanged() {
        LogUtil.d(TAG, "onUserInfoChanged() called");
        // Posts code 22006 without any user data.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22006));
    }

    /**
     * 用户在其他设备登陆通知
     */
    @Override
    public void onUserDiffLogin() {
    }

    /**
     * 用户信息过期（用户被踢掉线）
     */
    @Override
    public void onUserOverdue() {
        LogUtil.d(TAG, "onUserOverdue() called " + BaseActionActivity.isRunBackground(App.getApp()));
        // In the foreground the toast shows only the x0155 string; in the background the app name
        // is put in front of it, so the user can tell which app logged them out.
        String alertInfo = BaseActionActivity.isRunForeground() ?
                App.getApp().getString(R.string.x0155)
                :
                (App.getAppName(App.getApp()) + App.getApp().getString(R.string.x0155));

        ToastUtils.show(alertInfo);
        // The toast is shown before the logout, while the application context can still show it.
        exitLoginState();
    }

    /**
     * Steps of the forced logout: first the stored login flag is removed, then every activity is
     * finished, then AutoManager is destroyed, and last the login screen is opened.
     */
    private void exitLoginState() {
        SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());//清除登录标识
        AppManager.getInstance().finishAllActivity();
        AutoManager.getInstance().onDestroy();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity, and the earlier step has already finished all activities.
        Intent intent = new Intent(App.getApp(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApp().startActivity(intent);

    }

    /**
     * 获取到远端推送过来数据
     */
    @Override
    public void onUserNotice(MessageNotice messageNotice) {
        LogUtil.d(TAG, "onUserNotice() called with: messageNotice = [" + messageNotice + "]");
        // A null notice is ignored. Without braces, the try block is the whole body of this if.
        if (messageNotice != null)
            try {
                // A notice with isCheck of 1 posts only code 22300 and skips the source-type
                // handling and the 22301 post below.
                if (messageNotice.getIsCheck() == 1) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22300).append(messageNotice));
                } else {
                    // Source types 1 and 2 post code 22303 and then a home-list refresh. Type 6
                    // posts only the refresh. Other types post neither.
                    if ((messageNotice.getSourceType() == 1) || (messageNotice.getSourceType() == 2)) {
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22303).append(messageNotice));
                        postRequestHomeListEvent("onUserNotice getSourceType() == 1 || getSourceType() == 2");
                    } else if (messageNotice.getSourceType() == 6) {
                        postRequestHomeListEvent("onUserNotice getSourceType() == 6");
                    }
                    // Every notice whose isCheck is not 1 reaches this post. For example,
                    // sourceType 6 with isCheck 0 posts 20000 and then 22301.
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).append(messageNotice));//推送消息处理
                }
            } catch (Exception e) {
                // Exceptions from the notice getters or from subscribers are printed here and do
                // not propagate back into the SDK.
                e.printStackTrace();
            }
    }

    /**
     * 上报数据
     */
    @Override
    public void onMeshInform(int address, int opcode, byte[] params) {
        // The opcode is logged both as four-digit hex and as decimal; for example, 258 is written
        // "0x0102" followed by 258.
        LogUtil.d(TAG, "onMeshInform() called with: address = [" + address + "], opcode = [" + AppHelper.format(Locale.ENGLISH, "0x%04x", opcode) + "]" + ", 十进制=" + opcode + " params = [" + Arrays.toString(params) + "]");

        // Finds the device by comparing each cached model's getLocaDid with the mesh address. The
        // loop does not stop at a match, so if several models share an address, the last one wins.
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        DeviceModel curDeviceModel = null;
        for (int i = 0; i < deviceModelList.size(); i++) {
            if (deviceModelList.get(i).getLocaDid() == address) {
                curDeviceModel = deviceModelList.get(i);
            }
        }
        // A report from an address with no cached device is only logged; it is not parsed and
        // nothing is posted.
        if (curDeviceModel != null) {
            try {
                // The parser receives the model that was found, so whatever it changes is applied
                // to the object held in the SDK cache.
                MeshParseHelper.getInstance().parse(curDeviceModel, opcode, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Local status is set to 1 even when parsing threw, because the exception is caught
            // above.
            curDeviceModel.setLocalStatus(1);
            // The message carries getDeviceId, not the mesh address, so subscribers of code 102
            // receive the same kind of id as from the other device callbacks.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                    .append(curDeviceModel.getDeviceId()).appendSourceFrom("#StateHelper.onMeshInform"));
        } else {
            LogUtil.d(TAG, "上报未找到当前设备 onMeshInform()  called with: address = [" + address + "], opcode = [" + opcode + "], params = [" + params + "]");
        }
    }

    /**
     * Mesh login is only logged.
     */
    @Override
    public void onMeshLogin() {
        LogUtil.d(TAG, "onMeshLogin() called");
    }

    @Override
    public void onMeshDisconnect() {
        LogUtil.d(TAG, "onMeshDisconnect() called");
        // A mesh disconnect posts the list-level code 108, so all device rows refresh together
        // rather than one device at a time.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#StateHelper.onDeviceLogin"));
    }

    @Override
    public void onGroupAdded(int groupId, String name) {
        LogUtil.d(TAG, "onGroupAdded() called with: groupId = [" + groupId + "]");
        // Group changes go through the same home-list refresh as room and device changes.
        postRequestHomeListEvent("onGroupAdded");
    }

    @Override
    public void onGroupRemoved(int groupId, String name) {
        LogUtil.d(TAG, "onGroupRemoved() called with: groupId = [" + groupId + "]");
        postRequestHomeListEvent("onGroupRemoved");
    }

    @Override
    public void onGroupDataChanged(int groupId, String name) {
        LogUtil.d(TAG, "onGroupDataChanged() called with: groupId = [" + groupId + "]");
        postRequestHomeListEvent("onGroupDataChanged");
        // Besides the full refresh, an EventGroup with code 80001 carries the groupId for
        // subscribers that watch one group.
        EventBus.getDefault().post(new EventGroup(80001).append(groupId));
    }

    @Override
    public void onGroupListRemoved(List<Integer> list, String name) {
        LogUtil.d(TAG, "onGroupListRemoved() called with: list = [" + list + "]");
        // The removed group ids are only logged; the refresh does not carry them.
        postRequestHomeListEvent("onGroupListRemoved");
    }

    @Override
    public void onGroupSortChanged() {
        LogUtil.d(TAG, "onGroupSortChanged() called");
        // A change in group order also triggers the full home-list refresh.
        postRequestHomeListEvent("onGroupSortChanged");
    }

    @Override
    public void onMQTTConnected() {
        LogUtil.d(TAG, "onMQTTConnected() called");
        // Connection and disconnection post EventMqttStateAndNetwork with different codes;
        // subscribers tell them apart only by that code.
        EventBus.getDefault().post(new EventMqttStateAndNetwork(80004));

    }

    @Override
    public void onMQTTDisconnect() {
        LogUtil.d(TAG, "onMQTTDisconnect() called");
        // Disconnection code for the same event type used above.
        EventBus.getDefault().post(new EventMqttStateAndNetwork(8005));
    }

    @Override
    public void onDeviceListRemoved(List<Integer> list, String homeName) {
        LogUtil.d(TAG, "onDeviceListRemoved() called with: list = [" + list + "]");
        // Removing several devices posts code 10006 only; the list of ids is logged but not
        // posted.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));

    }

    /**
     * 某个设备更新完成
     * wifi
     */
    @Override
    public void onDeviceUpdateSuccess(int deviceId, int type) {
        LogUtil.d(TAG, "onDeviceUpdateSuccess() called with: deviceId = [" + deviceId + "], type = [" + type + "]");
        // The generic OTA success code 21018 is posted first, with the id as a String, just as in
        // the single-argument overload.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append("" + deviceId));

        // Maps type to a code: 1 to 80001, 2 to 80003, 3 to 80005. Any other type keeps 0 and is
        // still posted. For example, type 2 for device 9 posts EventWifiDeviceUpdate(80003)
        // carrying "9".
        int code = 0;
        if (type == 1) code = 80001;
        else if (type == 2) code = 80003;
        else if (type == 3) code = 80005;

        EventBus.getDefault().post(new EventWifiDeviceUpdate(code).append("" + deviceId));
    }

    /**
     * 正在更新
     * wifi
     */
    @Override
    public void onDeviceUpdateRunning(int deviceId, int type) {
    }

    /**
     * 某个设备更新失败
     * wifi
     */
    @Override
    public void onDeviceUpdateFail(int deviceId, int type) {
        LogUtil.d(TAG, "onDeviceUpdateFail() called with: deviceId = [" + deviceId + "], type = [" + type + "]");
        // Unlike the single-argument failure overload, this one appends the id as a String.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21019).append("" + deviceId));
        // Each failure code is one above the success code for the same type: 80002, 80004 and
        // 80006 for types 1, 2 and 3, and 0 for any other type.
        int code = 0;
        if (type == 1) code = 80002;
        else if (type == 2) code = 80004;
        else if (type == 3) code = 80006;
        EventBus.getDefault().post(new EventWifiDeviceUpdate(code).append("" + deviceId));
    }


    /**
     * 添加家庭成员
     *
     * @param id         mid
     * @param memberName name
     */
    @Override
    public void onMemberAdded(int id, String memberName) {
        LogUtil.d(TAG, "onMemberAdded() called with: id = [" + id + "]");
        // EventMember type 6 carries the new member id.
        EventBus.getDefault().post(new EventMember(6).append(id));
    }

    /**
     * 将家庭成员移除
     *
     * @param id         mid
     * @param memberName name
     */
    @Override
    public void onMemberRemoved(int id, String memberName) {
        LogUtil.d(TAG, "onMemberRemoved() called with: id = [" + id + "], content = [" + memberName + "]");
        try {
            // Removal posts EventMember type 5 with the id. A subscriber exception that reaches
            // this call is printed, not rethrown.
            EventBus.getDefault().post(new EventMember(5).append(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 家庭成员数据变更
     *
     * @param id         mid
     * @param memberName name
     */
    @Override
    public void onMemberDataChanged(int id, String memberName) {
        LogUtil.d(TAG, "onMemberDataChanged() called with: id = [" + id + "], content = [" + memberName + "]");
        try {
            // The memberName argument is parsed as JSON into a NotifyBean. A null result posts
            // nothing, and parse errors are caught below.
            NotifyBean result = GsonUtils.fromJson(memberName, NotifyBean.class);
            if (result != null) EventBus.getDefault().post(new EventMember(3).append(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWisdomTimingAdded(long wtId, String json) {
        // The three wisdom-timing callbacks share one pattern: parse the json argument into a
        // NotifyBean, then post EventWisdomTiming 80001.
        LogUtil.d(TAG, "onWisdomTimingAdded() called with: wtId = [" + wtId + "], json = [" + json + "]");
        try {
            // A null result from GsonUtils posts nothing; exceptions are printed by the catch
            // below.
            NotifyBean timingObj = GsonUtils.fromJson(json, NotifyBean.class);
            if (timingObj != null)
                EventBus.getDefault().post(new EventWisdomTiming(80001).append(timingObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWisdomTimingRemoved(long wtId, String json) {
        LogUtil.d(TAG, "onWisdomTimingRemoved() called with: wtId = [" + wtId + "], json = [" + json + "]");
        try {
            NotifyBean timingObj = GsonUtils.fromJson(json, NotifyBean.class);
            // Removal posts the same code, 80001, as adding, so subscribers cannot tell the two
            // apart from the code alone.
            if (timingObj != null)
                EventBus.getDefault().post(new EventWisdomTiming(80001).append(timingObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWisdomTimingChanged(long wtId, String json) {
        LogUtil.d(TAG, "onWisdomTimingChanged() called with: wtId = [" + wtId + "], json = [" + json + "]");
        try {
            NotifyBean timingObj = GsonUtils.fromJson(json, NotifyBean.class);
            // A change also posts code 80001, so all three wisdom-timing callbacks look the same
            // to subscribers.
            if (timingObj != null)
                EventBus.getDefault().post(new EventWisdomTiming(80001).append(timingObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

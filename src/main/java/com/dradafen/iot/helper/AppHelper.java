package com.dradafen.iot.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the pages ask of the current home and its devices, rooms, groups and regions, read from
 * the SDK's cache, plus the app's small shared rules (error toasts, names, countdown texts).
 */
public class AppHelper {
    private static final String COUNT_DOWN_KEY = "count_down_";

    private static Context context() {
        return Utils.getApp();
    }

    public static String format(Locale locale, String format, Object... args) {
        return String.format(locale, format, args);
    }

    /**
     * Code 100 (no network) shows the network message, any other error its own message.
     */
    public static void processNetworkError(String code, String msg) {
        if ("100".equals(code) || TextUtils.isEmpty(msg)) {
            ToastUtils.show(R.string.global_tip_network_error);
        } else {
            ToastUtils.show(msg);
        }
    }

    /**
     * This build is the SYKJ brand, not NVC.
     */
    public static boolean isNvcApp() {
        return false;
    }

    public static boolean isRTLLayout() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isSDKTargetApi26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    // ---- regions

    /**
     * Shows the name of the selected region (or the current one) from the SDK's region list.
     */
    public static void initCountry(TextView textView) {
        String code = getCurrentRegionCode();
        List<ResourceInfo> list = SYSdk.getResourceManager().getCacheCountryResourceList();
        if (list == null || textView == null) return;
        for (ResourceInfo info : list) {
            if (info.getServiceRegionCode() != null && info.getServiceRegionCode().equalsIgnoreCase(code)) {
                textView.setText(info.getServiceRegionName());
                return;
            }
        }
    }

    /**
     * The region list arrived (event 22026): show the region's name.
     */
    public static void initCountryWithEvent(TextView textView, EventMsgObject event) {
        if (event != null && !TextUtils.isEmpty(event.msg)) {
            textView.setText(event.msg);
        } else {
            initCountry(textView);
        }
    }

    public static String getCurrentRegionCode() {
        String code = SYSdk.getResourceManager().getSelectCountryCode();
        return TextUtils.isEmpty(code) ? SYSdk.getResourceManager().getCurrentCountryCode() : code;
    }

    // ---- homes

    public static HomeModel getCurrentHomeModel() {
        return SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
    }

    public static String getHomeName() {
        HomeModel home = getCurrentHomeModel();
        return home == null ? "" : home.getHomeName();
    }

    public static List<HomeBean> getHomeBeanList() {
        List<HomeBean> beans = new ArrayList<>();
        List<HomeModel> homes = SYSdk.getCacheInstance().getHomeList();
        int current = SYSdk.getCacheInstance().getCurrentHomeId();
        if (homes != null) {
            for (HomeModel home : homes) {
                beans.add(new HomeBean(home, home.getHomeId() == current));
            }
        }
        return beans;
    }

    public static boolean isCurrentHomeAdmin() {
        HomeModel home = getCurrentHomeModel();
        return home != null && (home.isAdmin() || home.isSuperAdmin());
    }

    public static boolean isCurrentHomeMember() {
        HomeModel home = getCurrentHomeModel();
        return home != null && home.isMember();
    }

    public static boolean currentHomeHasBleDevice() {
        for (DeviceModel device : currentHomeDevices()) {
            if (device.getWirelessType() == WirelessType.BLE_MESH) return true;
        }
        return false;
    }

    private static List<DeviceModel> currentHomeDevices() {
        List<DeviceModel> result = new ArrayList<>();
        List<DeviceModel> devices = SYSdk.getCacheInstance().getDeviceList();
        int homeId = SYSdk.getCacheInstance().getCurrentHomeId();
        if (devices != null) {
            for (DeviceModel device : devices) {
                if (device.getHomeId() == homeId) result.add(device);
            }
        }
        return result;
    }

    // ---- rooms

    public static String getRoomName(int roomId) {
        RoomModel room = SYSdk.getCacheInstance().getRoomForId(roomId);
        if (room == null || TextUtils.isEmpty(room.getRoomName())) {
            return context().getString(R.string.room_name_default);
        }
        return room.getRoomName();
    }

    public static RoomBean toRoomBean(RoomModel room) {
        return new RoomBean(room);
    }

    /**
     * The rooms of the current home as list rows (for moving devices): id is the room id.
     */
    public static List<ItemBean> getItemBeans() {
        List<ItemBean> beans = new ArrayList<>();
        List<RoomModel> rooms = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        if (rooms != null) {
            for (RoomModel room : rooms) {
                ItemBean bean = new ItemBean();
                bean.id = room.getRoomId();
                bean.itemTitle = room.getRoomName();
                bean.model = room;
                beans.add(bean);
            }
        }
        return beans;
    }

    // ---- devices

    public static BaseDeviceManifest getDeviceManifest(String pid) {
        if (TextUtils.isEmpty(pid)) return null;
        return SYSdk.getResourceManager().getDeviceManifest(pid);
    }

    /**
     * Controlled directly over the phone's mesh connection (a BLE mesh device not behind a gateway).
     */
    public static boolean isBleMeshDevice(int deviceId) {
        return isBleMeshDevice(SYSdk.getCacheInstance().getDeviceForId(deviceId));
    }

    public static boolean isBleMeshDevice(DeviceModel device) {
        return device != null && device.isMeshDevice();
    }

    public static boolean isBleMeshGroup(GroupModel group) {
        String pid = GroupHelper.getPid(group);
        return !TextUtils.isEmpty(pid) && SYSdk.getResourceManager().getWirelessType(pid) == WirelessType.BLE_MESH
                && !GroupHelper.getDevices(group).isEmpty() && GroupHelper.getDevices(group).get(0).isMeshDevice();
    }

    /**
     * A BLE mesh device, direct or behind a gateway.
     */
    public static boolean isBleDevice(int deviceId) {
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        return device != null && device.getWirelessType() == WirelessType.BLE_MESH;
    }

    public static boolean isDeviceOnLine(DeviceModel device) {
        return device != null && device.isOnline();
    }

    public static boolean checkIsGateway(int deviceId) {
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        return device != null && device.getWirelessType() != null && device.getWirelessType().getIndex() >= WirelessType.BLE_GETAWAY.getIndex();
    }

    /**
     * The online gateways of the current home.
     */
    public static List<DeviceModel> getGatewayDevices() {
        List<DeviceModel> gateways = new ArrayList<>();
        for (DeviceModel device : currentHomeDevices()) {
            // BLE, Zigbee and dual gateways (radio 03 to 05) all add BLE devices
            if (device.getWirelessType() != null && device.getWirelessType().getIndex() >= WirelessType.BLE_GETAWAY.getIndex() && device.isOnline()) gateways.add(device);
        }
        return gateways;
    }

    /**
     * Devices of the current home of the same kind as the given one (category and product number)
     * that are direct mesh devices (meshType 1) or not (0).
     */
    public static List<DeviceModel> getGroupDevices(DeviceModel device, int meshType) {
        List<DeviceModel> result = new ArrayList<>();
        String kind = productKind(device.getProductId());
        for (DeviceModel each : currentHomeDevices()) {
            if (kind.equals(productKind(each.getProductId())) && each.isMeshDevice() == (meshType == 1)) {
                result.add(each);
            }
        }
        return result;
    }

    /**
     * The same rule as getGroupDevices: the caller passes the other connection type to list the
     * devices it cannot group with the given one.
     */
    public static List<DeviceModel> getGroupDevicesNoTheSameType(DeviceModel device, int meshType) {
        return getGroupDevices(device, meshType);
    }

    private static String productKind(String productId) {
        return productId == null || productId.length() < 12 ? "" : productId.substring(6, 12).toUpperCase();
    }

    /**
     * The number of the group's devices that still exist.
     */
    public static int getGroupListRealSize(GroupModel group) {
        return GroupHelper.getDevices(group).size();
    }

    public static String getDeviceName(DeviceModel device) {
        if (device == null) return "";
        if (!TextUtils.isEmpty(device.getDeviceName())) return device.getDeviceName();
        ProductItemBean product = SYSdk.getResourceManager().getProductModel(device.getProductId());
        return product == null || product.productShowName == null ? "" : product.productShowName;
    }

    public static String getDeviceTranslate(int count) {
        return context().getString(count > 1 ? R.string.my_page_suffix_devcie_num_multi : R.string.my_page_suffix_devcie_num);
    }

    /**
     * The name of a group (control type 1) or a device (2).
     */
    public static String getNameByIdAndType(int id, int type) {
        if (type == ControlModelCreateFactory.TYPE_GROUP) {
            GroupModel group = SYSdk.getCacheInstance().getGroupForId(id);
            return group == null ? "" : group.getGroupName();
        }
        return getDeviceName(SYSdk.getCacheInstance().getDeviceForId(id));
    }

    /**
     * What identifies a device among scan results: its MAC address in upper case without colons.
     */
    public static String getUniqueFlagOfDeviceModel(DeviceModel device) {
        if (device == null || device.getDeviceMac() == null) return "";
        return device.getDeviceMac().replace(":", "").toUpperCase();
    }

    public static String getSubHexString(String hex, int start, int end) {
        return hex.substring(start, end);
    }

    public static String getRedString(String text) {
        return "<font color='red'>" + text + "</font>";
    }

    // ---- light modes

    /**
     * The scenes of a colour light as list rows: id and itemType are the scene number.
     */
    public static List<ItemBean> getCWRGBLightModes(BaseDeviceManifest manifest, boolean editable) {
        return toModeItems(manifest, editable);
    }

    public static List<ItemBean> getLightStripModes(BaseDeviceManifest manifest, boolean editable) {
        return toModeItems(manifest, editable);
    }

    private static List<ItemBean> toModeItems(BaseDeviceManifest manifest, boolean editable) {
        List<ItemBean> items = new ArrayList<>();
        if (!(manifest instanceof AbstractDeviceManifest)) return items;
        for (SceneBean scene : ((AbstractDeviceManifest) manifest).getSceneBeans()) {
            ItemBean item = new ItemBean();
            item.id = scene.getValue();
            item.itemTitle = scene.getName();
            item.itemEnable = editable;
            item.model = scene;
            items.add(item);
        }
        return items;
    }

    /**
     * Colour temperature steps of the white lights' slider (0 to this level maps to 800 K to 20000 K).
     */
    public static int getCWLightTempLevel() {
        return 100;
    }

    // ---- countdowns

    public static CountDownModel getCachedCountDown(int deviceId) {
        return CacheHelper.get(COUNT_DOWN_KEY + deviceId, CountDownModel.class);
    }

    public static void saveCountDown(int deviceId, CountDownModel model) {
        CacheHelper.put(COUNT_DOWN_KEY + deviceId, model);
    }

    public static void removeCountDown(int deviceId) {
        CacheHelper.put(COUNT_DOWN_KEY + deviceId, null);
    }

    /**
     * "HH:mm On" or "HH:mm Off": when the countdown ends and what it does then (a target such as
     * {"set_status":"1"} switches on).
     */
    public static String getCountDownText(String pid, CountDownModel model) {
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(model.getTargetTime()));
        String action = context().getString(String.valueOf(model.getTarget()).contains(":\"1\"") ? R.string.color_light_page_open : R.string.color_light_page_close);
        return time + " " + action;
    }

    // ---- messages and updates

    /**
     * Fetches the count of unread messages and posts it as event 22032.
     */
    public static void getUserMessage(final ResultCallBack<MessageInfoResult> callBack) {
        SYSdk.getCommonInstance().userGetMessageInfos(new ResultCallBack<MessageInfoResult>() {
            @Override
            public void onSuccess(MessageInfoResult result) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22032).append(result));
                if (callBack != null) callBack.onSuccess(result);
            }

            @Override
            public void onError(String code, String msg) {
                if (callBack != null) callBack.onError(code, msg);
            }
        });
    }

    public static void checkoutUpdateInfo(ResultCallBack<AppVersionInfo> callBack) {
        Context context = context();
        SYSdk.getCommonInstance().getAppVersion(Build.MODEL, context.getPackageName(), callBack);
    }

    public static Intent getAddDeviceIntent(Context context, Class<?> clazz) {
        return new Intent(context, clazz);
    }
}

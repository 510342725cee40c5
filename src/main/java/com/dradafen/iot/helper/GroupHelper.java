/*
 * Answers questions about light groups from the SDK cache: a group's product id, whether any
 * member is on or online, the member device ids, and whether a device belongs to any group.
 * getDevices turns each member entry into a cached DeviceModel, and the on/online checks and the
 * group switch all walk that list. The id lookups in getDids and isDeviceInGroup read the group's
 * member entries directly, so they also count members whose device is not in the cache.
 */
package com.dradafen.iot.helper;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Light groups: their product, state and members, and switching all members at once.
 */
public class GroupHelper {
    private static GroupHelper instance;

    /**
     * The instance is created lazily under the class lock; only controlGroupOnOff, getDids and
     * isDeviceInGroup need it, because the other methods are static.
     */
    public static synchronized GroupHelper getInstance() {
        if (instance == null) {
            instance = new GroupHelper();
        }
        return instance;
    }

    public static String getPid(GroupModel group) {
        // A null group gives a null pid instead of throwing.
        return group == null ? null : group.getGroupPid();
    }

    /**
     * On when any member device is on.
     */
    public static boolean isOnOff(GroupModel group) {
        // A null group, an empty group, or a group whose members are all missing from the cache
        // has no devices, so the result is false.
        for (DeviceModel device : getDevices(group)) {
            if (DeviceHelper.isOnOff(device)) return true;
        }
        return false;
    }

    /**
     * Online when any member device is online.
     */
    public static boolean isOnLine(GroupModel group) {
        for (DeviceModel device : getDevices(group)) {
            if (AppHelper.isDeviceOnLine(device)) return true;
        }
        return false;
    }

    /**
     * The result is always a new list and never null; members the cache does not know are left
     * out, so it can be shorter than the group's member list.
     */
    static List<DeviceModel> getDevices(GroupModel group) {
        List<DeviceModel> devices = new ArrayList<>();
        if (group == null || group.getGroupDeviceList() == null) return devices;
        for (GroupDevice groupDevice : group.getGroupDeviceList()) {
            DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(groupDevice.did);
            if (device != null) devices.add(device);
        }
        return devices;
    }

    public void controlGroupOnOff(GroupModel group, boolean onOff) {
        for (DeviceModel device : getDevices(group)) {
            // Offline members get no command and keep their state, so the group can end up only
            // partly switched.
            if (AppHelper.isDeviceOnLine(device)) {
                DeviceHelper.getInstance().controlDeviceOnoff(device, onOff);
            }
        }
    }

    /**
     * The device ids of the group's members.
     */
    public List<Integer> getDids(int groupId) {
        List<Integer> dids = new ArrayList<>();
        GroupModel group = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (group != null && group.getGroupDeviceList() != null) {
            for (GroupDevice groupDevice : group.getGroupDeviceList()) {
                // Every listed id is added, even when its device is not in the cache.
                dids.add(groupDevice.did);
            }
        }
        return dids;
    }

    public boolean isDeviceInGroup(int deviceId) {
        List<GroupModel> groups = SYSdk.getCacheInstance().getGroupList();
        if (groups == null) return false;
        for (GroupModel group : groups) {
            // contains compares through GroupDevice.equals with a probe built from the device id
            // alone.
            if (group.getGroupDeviceList() != null && group.getGroupDeviceList().contains(new GroupDevice(deviceId))) {
                return true;
            }
        }
        return false;
    }
}

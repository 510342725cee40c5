/*
 * Implements the group part of the SDK. Each operation first checks, through isMeshGroup and the
 * cached GroupModel, whether the group is a mesh group. Non-mesh groups go straight to an
 * HttpManager call with the caller's callback. Mesh groups chain a server call and a
 * SigMeshManager subscription change through helper callbacks and listeners, which reach the
 * caller's callback at the end. Group and device data are read from the GroupDataManager and
 * DeviceDataManager caches, so results depend on those caches being filled first.
 */
package app.sdk.impl;

import app.device.command.ListenerRegistry;
import app.manager.data.GroupDataManager;
import app.cmd.packet.DeviceDataManager;
import app.net.api.HttpManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.group.IGroup;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 组相关功能管理类
 */
public class GroupManager implements IGroup {
    /**
     * 创建组
     */
    @Override
    public void addGroup(int[] ids, String groupName, String groupDesc, ResultCallBack<GroupModel> callback) {
        // A null or empty ids array reports ERROR_103 to callback.
        if (ids == null || ids.length <= 0) {
            callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
            return;
        }
        // ids[0] must be a cached device, otherwise callback gets ERROR_103. Mixed mesh and
        // non-mesh ids all follow this one device.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceById(ids[0]);
        if (deviceModel == null) {
            callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
            return;
        }
        // 用第一个设备判断类型
        if (deviceModel.isMeshDevice()) {
            // Mesh groups are created on the server first, and GroupAddCallback then builds the
            // mesh group from the returned ids. An exception thrown here is only printed, and
            // callback is not called.
            try {
                HttpManager.getInstance().updateGroupDevices(groupName, groupDesc, ids, new GroupAddCallback(this, ids, groupName, groupDesc, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Non-mesh devices need no mesh step, so the caller's callback is passed straight
            // through.
            HttpManager.getInstance().createGroup(ids, groupName, groupDesc, callback);
        }
    }

    /**
     * 删除组
     */
    @Override
    public void deleteGroupList(List<Integer> groupIds, ResultCallBack resultCallBack) {
        // Any exception, including one from a null groupIds list, is printed, and resultCallBack
        // is not called.
        try {
            // Holds one unsubscribe entry per cached device of every mesh group, built from the
            // group's local id and the device's local id with a third argument of 1. Non-mesh and
            // unknown groups add nothing.
            List<GroupSubTask.GroupSub> listSub = new ArrayList<>();
            for (Integer groupId : groupIds) {
                if (isMeshGroup(groupId)) {
                    // isMeshGroup returned true, so the group is in the cache and oldGroup is not
                    // null.
                    GroupModel oldGroup = GroupDataManager.getInstance().getGroupById(groupId);
                    for (GroupDevice device : oldGroup.getGroupDeviceList()) {
                        DeviceModel model = DeviceDataManager.getInstance().getDeviceById(device.getDid());
                        // Devices missing from the device cache are skipped.
                        if (model != null) {
                            GroupSubTask.GroupSub sub = new GroupSubTask.GroupSub(oldGroup.getGroupLocalId(), model.getLocaDid(), 1);
                            listSub.add(sub);
                        }
                    }
                }
            }
            // When there are entries, devices are unsubscribed first and the server query runs
            // from DeleteGroupListConfigListener; otherwise the query runs at once. For example,
            // groups [5, 8], where only group 5 is a mesh group with 3 cached devices, give 3
            // entries and take the first path.
            if (listSub.size() > 0) {
                SigMeshManager sigMeshManager = SigMeshManager.getInstance();
                DeleteGroupListConfigListener listener = new DeleteGroupListConfigListener(this, groupIds, resultCallBack);
                sigMeshManager.subscribe.startSubscribe(listSub, new GroupUnsubCallback(sigMeshManager, listener));
            } else {
                HttpManager.getInstance().queryGroupsByIds(groupIds, resultCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void repairGroup(int groupId, ResultCallBack resultCallBack) {
        // Mesh groups are repaired on the mesh. Other groups, including ones not in the cache, get
        // only a server status query.
        if (isMeshGroup(groupId)) {
            if (isMeshGroup(groupId)) {
                GroupModel oldGroup = GroupDataManager.getInstance().getGroupById(groupId);
                List<Integer> listAddLocalId = new ArrayList<>();
                List<Integer> listRemoveLocalId = new ArrayList<>();
                List listInitLocalId = new ArrayList();
                // Devices are sorted by group device status: 2 goes into the add list, 4 into the
                // remove list and 5 into the init list, while any other value is left out. Each
                // device is stored by its local id.
                for (GroupDevice device : oldGroup.getGroupDeviceList()) {
                    if (device.getGroupDeviceStatus() == 2) {
                        int localDid = DeviceDataManager.getInstance().getLocalDid(device.getDid());
                        listAddLocalId.add(localDid);
                    } else if (device.getGroupDeviceStatus() == 4) {
                        int localDid = DeviceDataManager.getInstance().getLocalDid(device.getDid());
                        listRemoveLocalId.add(localDid);
                    } else if (device.getGroupDeviceStatus() == 5) {
                        int localDid = DeviceDataManager.getInstance().getLocalDid(device.getDid());
                        listInitLocalId.add(localDid);
                    }
                }
                // After the subscription update, RepairGroupConfigListener either initialises the
                // devices in the init list or syncs straight away.
                SigMeshManager.getInstance().updateGroupSubscription(oldGroup.getGroupLocalId(), listAddLocalId, listRemoveLocalId, new RepairGroupConfigListener(this, listInitLocalId, groupId, resultCallBack));
            } else {
                resultCallBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
            }
        } else {
            HttpManager.getInstance().getGroupDeviceStatus(groupId, resultCallBack);
        }
    }

    /**
     * Returns false for a group that is not in GroupDataManager, so unknown ids follow the
     * non-mesh branch in every caller.
     */
    public final boolean isMeshGroup(int groupId) {
        GroupModel group = GroupDataManager.getInstance().getGroupById(groupId);
        if (group != null) {
            return group.isMeshGroup();
        }
        return false;
    }

    /**
     * 删除组
     */
    @Override
    public void deleteGroup(int groupId, ResultCallBack resultCallBack) {
        // Exceptions are printed, and resultCallBack is not called.
        try {
            if (isMeshGroup(groupId)) {
                GroupModel oldGroup = GroupDataManager.getInstance().getGroupById(groupId);
                List<Integer> listLocalId = new ArrayList<>();
                // Only devices still in the device cache are collected for the mesh step.
                for (GroupDevice device : oldGroup.getGroupDeviceList()) {
                    DeviceModel model = DeviceDataManager.getInstance().getDeviceById(device.getDid());
                    if (model != null) {
                        listLocalId.add(model.getLocaDid());
                    }
                }
                // DeleteGroupConfigListener fetches the group info from the server once the mesh
                // step reports back.
                SigMeshManager.getInstance().subscribeGroup(oldGroup.getGroupLocalId(), listLocalId, new DeleteGroupConfigListener(this, groupId, resultCallBack));
            } else {
                // Non-mesh and unknown groups skip the mesh step.
                HttpManager.getInstance().getGroupInfo(groupId, resultCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取定制场景列表
     */
    @Override
    public void getGroupCustomScene(int groupId, ResultCallBack<List<CustomScene>> callback) {
        // Both custom-scene getters only forward to HttpManager; the V2 form delivers a String
        // result instead of a scene list.
        HttpManager.getInstance().getGroupScenes(groupId, callback);
    }

    @Override
    public void getGroupCustomSceneV2(int groupId, ResultCallBack<String> callback) {
        HttpManager.getInstance().getGroupSceneNames(groupId, callback);
    }


    /**
     * 注册组状态监听
     */
    @Override
    public void registerGroupStatusListener(OnGroupStatusListener listener) {
        // The listener is stored in the shared ListenerRegistry under the OnGroupStatusListener
        // key, the same key unRegisterGroupStatusListener removes it with.
        ListenerRegistry.getInstance().register(OnGroupStatusListener.class, listener);
    }

    /**
     * 保存组定制场景
     */
    @Override
    public void setGroupCustomScene(int groupId, Map<String, Object> params, ResultCallBack<CustomScene> callback) {
        HttpManager.getInstance().saveCustomScene(groupId, params, callback);
    }

    @Override
    public void setGroupCustomSceneV2(int groupId, Map<String, Object> params, ResultCallBack<String> callback) {
        HttpManager.getInstance().createCustomScene(groupId, params, callback);
    }

    @Override
    public void syncMeshGroup(int groupId, ResultCallBack resultCallBack) {
        // Uses the same sorting and subscription update as repairGroup, but a group that is not a
        // cached mesh group gets ERROR_103 instead of a server call.
        if (isMeshGroup(groupId)) {
            GroupModel oldGroup = GroupDataManager.getInstance().getGroupById(groupId);
            List<Integer> listAddLocalId = new ArrayList<>();
            List<Integer> listRemoveLocalId = new ArrayList<>();
            List listInitLocalId = new ArrayList();
            for (GroupDevice device : oldGroup.getGroupDeviceList()) {
                if (device.getGroupDeviceStatus() == 2) {
                    int localDid = DeviceDataManager.getInstance().getLocalDid(device.getDid());
                    listAddLocalId.add(localDid);
                } else if (device.getGroupDeviceStatus() == 4) {
                    int localDid = DeviceDataManager.getInstance().getLocalDid(device.getDid());
                    listRemoveLocalId.add(localDid);
                } else if (device.getGroupDeviceStatus() == 5) {
                    int localDid = DeviceDataManager.getInstance().getLocalDid(device.getDid());
                    listInitLocalId.add(localDid);
                }
            }
            SigMeshManager.getInstance().updateGroupSubscription(oldGroup.getGroupLocalId(), listAddLocalId, listRemoveLocalId, new RepairGroupConfigListener(this, listInitLocalId, groupId, resultCallBack));
        } else {
            resultCallBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
        }
    }

    /**
     * 取消注册组状态监听
     */
    @Override
    public void unRegisterGroupStatusListener(OnGroupStatusListener listener) {
        ListenerRegistry.getInstance().unregister(OnGroupStatusListener.class, listener);
    }

    /**
     * 更新组
     */
    @Override
    public void updateGroup(int groupId, int[] addIds, int[] removeIds, String groupName, UpdateType updateType, ResultCallBack callback) {
        // Exceptions from either HttpManager call are printed, and callback is not called.
        try {
            if (isMeshGroup(groupId)) {
                // For mesh groups, the server update is wrapped in UpdateGroupCallback, which
                // changes the mesh subscriptions or the cached name after the server succeeds.
                HttpManager.getInstance().upgradeDevices(groupId, addIds, removeIds, groupName, updateType, new UpdateGroupCallback(this, groupId, updateType, addIds, removeIds, callback, groupName));
            } else {
                // Non-mesh groups hand the caller's callback straight to the server call.
                HttpManager.getInstance().upgradeDevicesWithType(groupId, addIds, removeIds, groupName, updateType, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新组属性
     */
    @Override
    public void updateGroupAttrs(int groupId, int actionType, Map<String, String> settings, ResultCallBack callback) {
        // actionType and settings are forwarded unchanged, with no mesh step for any group type.
        HttpManager.getInstance().updateGroupSettings(groupId, actionType, settings, callback);
    }

}

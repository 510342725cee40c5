/*
 * Group operations: create, edit, delete, repair and sync device groups, and read or write their
 * custom scenes, each answering through a ResultCallBack. Callers can also register and unregister
 * an OnGroupStatusListener for group events.
 */
package com.dradafen.sdk.home.group;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.GroupModel;
import java.util.List;
import java.util.Map;

public interface IGroup {

    /**
     * ids are the device ids placed in the new group, and the callback receives the created
     * GroupModel.
     */
    void addGroup(int[] ids, String groupName, String groupDesc, ResultCallBack<GroupModel> callback);

    void deleteGroupList(List<Integer> groupIds, ResultCallBack resultCallBack);

    void repairGroup(int groupId, ResultCallBack resultCallBack);

    void deleteGroup(int groupId, ResultCallBack resultCallBack);

    void getGroupCustomScene(int groupId, ResultCallBack<List<CustomScene>> callback);

    /**
     * The V2 forms of the custom scene calls carry the scene as a plain String rather than a
     * parsed CustomScene.
     */
    void getGroupCustomSceneV2(int groupId, ResultCallBack<String> callback);

    void registerGroupStatusListener(OnGroupStatusListener listener);

    void setGroupCustomScene(int groupId, Map<String, Object> params, ResultCallBack<CustomScene> callback);

    void setGroupCustomSceneV2(int groupId, Map<String, Object> params, ResultCallBack<String> callback);

    void syncMeshGroup(int groupId, ResultCallBack resultCallBack);

    void unRegisterGroupStatusListener(OnGroupStatusListener listener);

    /**
     * updateType says what the update covers, either the info, the devices or all of it, so the
     * matching addIds, removeIds or groupName arguments apply.
     */
    void updateGroup(int groupId, int[] addIds, int[] removeIds, String groupName, UpdateType updateType, ResultCallBack callback);

    void updateGroupAttrs(int groupId, int actionType, Map<String, String> settings, ResultCallBack callback);
}

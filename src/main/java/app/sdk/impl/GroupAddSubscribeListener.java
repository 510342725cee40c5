package app.sdk.impl;

import android.util.SparseIntArray;

import app.manager.data.GroupDataManager;
import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

/**
 * Last step of creating a mesh group: once the devices are subscribed on the mesh, the group is
 * kept locally with the devices the sparse array maps back to, the outcome is synced to the
 * server, and the caller gets the new group.
 */
public class GroupAddSubscribeListener implements GroupSubTask.OnGroupConfigListener {
    public final GroupAddCallback owner;
    public final SparseIntArray deviceIds;
    public final int groupMeshAddress;
    public final int groupId;

    public GroupAddSubscribeListener(GroupAddCallback owner, SparseIntArray deviceIds, int groupMeshAddress, int groupId) {
        this.owner = owner;
        this.deviceIds = deviceIds;
        this.groupMeshAddress = groupMeshAddress;
        this.groupId = groupId;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> subList, boolean isAllSuccess) {
        int[] ids = new int[deviceIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = deviceIds.valueAt(i);
        }
        GroupDataManager.getInstance().createGroup(groupId, ids, owner.groupName, owner.groupDesc, groupMeshAddress);
        HttpManager.getInstance().syncGroupDevices(groupId, 0, subList, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                owner.callback.onSuccess(GroupDataManager.getInstance().getGroupById(groupId));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                owner.callback.onError(errorCode, errorMsg);
            }
        });
    }
}

/*
 * Second stage of updating a mesh group, run after the server accepted the change. For device
 * updates it turns the added and removed device ids into local mesh ids and updates the group's
 * mesh subscriptions, and UpdateGroupConfigListener then syncs the result and reaches the caller.
 * For other update types it only renames the group in the local cache and reports success. Server
 * errors go straight to the caller.
 */
package app.sdk.impl;

import app.manager.data.GroupDataManager;
import app.cmd.packet.DeviceDataManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class UpdateGroupCallback implements ResultCallBack {
    public final UpdateType updateType;
    public final int[] addIds;
    public final int[] removeIds;
    public final ResultCallBack callback;
    public final int groupId;
    public final String groupName;


    public UpdateGroupCallback(GroupManager manager, int groupId, UpdateType updateType, int[] addIds, int[] removeIds, ResultCallBack callback, String groupName) {
        this.groupId = groupId;
        this.updateType = updateType;
        this.addIds = addIds;
        this.removeIds = removeIds;
        this.callback = callback;
        this.groupName = groupName;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        callback.onError(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        // The server's result is not used. The group must be in the cache for the device branch,
        // since its local id is read there.
        GroupModel oldGroup = GroupDataManager.getInstance().getGroupById(groupId);
        if (updateType == UpdateType.UPDATE_DEVICE || updateType == UpdateType.UPDATE_ALL) {
            List<Integer> listAddLocalId = new ArrayList<>();
            List<Integer> listRemoveLocalId = new ArrayList<>();
            // addIds and removeIds must be non-null on this branch, and each id becomes one local
            // id in order; for example, addIds [4, 9] give two add entries.
            for (int id : addIds) {
                listAddLocalId.add(DeviceDataManager.getInstance().getLocalDid(id));
            }

            for (int id : removeIds) {
                listRemoveLocalId.add(DeviceDataManager.getInstance().getLocalDid(id));
            }
            // UpdateGroupConfigListener reads groupId and callback from this object once the mesh
            // step reports back.
            SigMeshManager.getInstance().updateGroupSubscription(oldGroup.getGroupLocalId(), listAddLocalId, listRemoveLocalId, new UpdateGroupConfigListener(this));
        } else {
            // Only the cached name changes here; no mesh step runs.
            GroupDataManager.getInstance().updateGroupName(groupId, groupName);
            callback.onSuccess(null);
        }

    }

}

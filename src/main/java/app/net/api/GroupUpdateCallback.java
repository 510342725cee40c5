/*
 * Applies a group edit locally once the request succeeds: depending on updateType, the group is
 * renamed, its members are updated, or both. Member updates prefer the device list returned in the
 * reply. When the reply has no group or no list, the ids sent with the request are applied
 * instead. All local changes share one try block, so any exception reports onError with its
 * message and skips onSuccess.
 */
package app.net.api;

import app.manager.data.GroupDataManager;
import app.net.http.RequestCallback;
import app.util.GsonHolder;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;

public class GroupUpdateCallback extends RequestCallback {
    /**
     * Used as the first id array for updateGroupDevices when the reply has no member list;
     * otherIds is passed as the second.
     */
    public final int[] deviceIds;
    public final int groupId;
    public final String groupName;
    public final ResultCallBack callback;
    public final int[] otherIds;
    public final UpdateType updateType;

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            try {
                // The reply is parsed before the switch even for a plain rename, so a body Gson
                // cannot read also fails a rename.
                GroupModel group = GsonHolder.gson.fromJson(response, GroupModel.class);
                // ordinal 0 renames, 1 updates the members, 2 does both
                switch (updateType.ordinal()) {
                    case 0:
                        GroupDataManager.getInstance().updateGroupName(groupId, groupName);
                        break;
                    case 1:
                        // Fallback path: with no member list in the reply, the requested id arrays
                        // are applied through GroupDataManager.
                        if (group == null || group.getGroupDeviceList() == null) {
                            GroupDataManager.getInstance().updateGroupDevices(groupId, deviceIds, otherIds);
                        } else {
                            // Otherwise the reply's list replaces the members on the model that
                            // getGroupById returns. If no group is found, nothing changes and
                            // success is still reported.
                            List<GroupDevice> groupDevices = group.getGroupDeviceList();
                            GroupModel groupById = GroupDataManager.getInstance().getGroupById(groupId);
                            if (groupById != null) {
                                groupById.setGroupDeviceList(groupDevices);
                            }
                        }
                        break;
                    case 2:
                        // Same as case 1 with a rename first, so the name still changes when the
                        // member update finds no group.
                        GroupDataManager.getInstance().updateGroupName(groupId, groupName);
                        if (group == null || group.getGroupDeviceList() == null) {
                            GroupDataManager.getInstance().updateGroupDevices(groupId, deviceIds, otherIds);
                        } else {
                            List<GroupDevice> groupDevices = group.getGroupDeviceList();
                            GroupModel groupById = GroupDataManager.getInstance().getGroupById(groupId);
                            if (groupById != null) {
                                groupById.setGroupDeviceList(groupDevices);
                            }
                        }
                        break;
                    // Any other ordinal changes nothing locally, yet onSuccess still follows.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(response, e.getMessage());
                return;
            }
            callback.onSuccess(null);
        } else {
            callback.onError(response, message);
        }
    }

    public GroupUpdateCallback(HttpManager httpManager, UpdateType type, int groupId, String groupName, int[] deviceIds, int[] otherIds, ResultCallBack callback) {
        this.updateType = type;
        this.groupId = groupId;
        this.groupName = groupName;
        this.deviceIds = deviceIds;
        this.otherIds = otherIds;
        this.callback = callback;
    }
}

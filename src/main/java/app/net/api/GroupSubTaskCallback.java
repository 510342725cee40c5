/*
 * Folds the per-device results of a list of GroupSub tasks into the local group after a membership
 * change. Successful sub-tasks with subType 0 add their device and those with subType 1 remove it.
 * Each mesh address is mapped to a device id through DeviceDataManager. The group is updated in
 * one call, then mDefControl decides how the caller is told: 0 reports success, 1 reports
 * ERROR_106 if any sub-task failed, and any other value reports nothing.
 */
package app.net.api;

import app.manager.data.GroupDataManager;
import app.cmd.packet.DeviceDataManager;
import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.ArrayList;
import java.util.List;

public class GroupSubTaskCallback extends RequestCallback {
    /**
     * Kept so that toIntArray can turn the collected id lists into int arrays.
     */
    public final HttpManager manager;
    public final List mGroupSubList;
    public final int groupId;
    public final int mDefControl;
    public final ResultCallBack callback;

    public GroupSubTaskCallback(HttpManager httpManager, List groupSubList, int groupId, int defControl, ResultCallBack callback) {
        this.manager = httpManager;
        this.mGroupSubList = groupSubList;
        this.groupId = groupId;
        this.mDefControl = defControl;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            // stays true only while every sub-task succeeded
            boolean flag = true;
            List<Integer> addDeviceIds = new ArrayList<>();
            List<Integer> removeDeviceIds = new ArrayList<>();
            // Sub-tasks whose subResult is false go into neither list, so only successful adds and
            // removes reach the group.
            for (GroupSubTask.GroupSub groupSub : (List<GroupSubTask.GroupSub>) mGroupSubList) {
                if (groupSub.subResult && groupSub.subType == 0) {
                    addDeviceIds.add(Integer.valueOf(DeviceDataManager.getInstance().getDeviceIdByLocalDid(groupSub.meshAddress)));
                } else if (groupSub.subResult && groupSub.subType == 1) {
                    removeDeviceIds.add(Integer.valueOf(DeviceDataManager.getInstance().getDeviceIdByLocalDid(groupSub.meshAddress)));
                }
                // Once a false result is seen, flag is never reset. For example, results true,
                // false, true leave flag false.
                if (flag) {
                    flag = groupSub.subResult;
                }
            }
            // The group is updated before the caller is notified, and this happens even when some
            // sub-tasks failed.
            GroupDataManager.getInstance().updateGroupDevices(groupId, manager.toIntArray(addDeviceIds), manager.toIntArray(removeDeviceIds));
            switch (mDefControl) {
                case 0:
                    callback.onSuccess(null);
                    break;
                case 1:
                    if (flag) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(com.dradafen.sdk.common.Error.ERROR_106.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_106.getHint());
                    }
                    break;
                // Any other mDefControl value leaves the callback uncalled.
                default:
                    break;
            }
        } else {
            callback.onError(response, message);
        }
    }
}

/*
 * Handles the result of unsubscribing devices from one group and removing that group. The wrapped
 * listener, if set, is notified first. Then, for a subscribe result, the group address is dropped
 * from each successful device's subList, and failures are only logged. Finally, the first group
 * with that address is removed from the mesh's group list and the mesh is saved asynchronously.
 */
package app.sdk.impl;

import app.util.StringUtil;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;

import java.util.List;

public class GroupRemoveCallback implements GroupSubTask.OnGroupConfigListener {

    public final SigMeshManager manager;
    public final GroupSubTask.OnGroupConfigListener listener;
    public final int address;
    public GroupRemoveCallback(SigMeshManager sigMeshManager, GroupSubTask.OnGroupConfigListener listener, int address) {
        this.manager = sigMeshManager;
        this.listener = listener;
        this.address = address;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> subList, boolean isSubscribe) {
        LogUtil.d("SigMeshManager", StringUtil.builder("onConfig() called with: meshList = [").append(subList.size()).append("]").toString());

        GroupSubTask.OnGroupConfigListener listener = this.listener;

        if (listener != null) {
            listener.onConfig(subList, isSubscribe);
        }
        if (isSubscribe) {
            for (GroupSubTask.GroupSub sub : subList) {
                if (sub.subResult) {
                    DeviceInfo meshInfo = SigMeshManager.meshOf(manager).getDeviceByMeshAddress(sub.meshAddress);
                    if (meshInfo != null) {
                        // The Integer cast makes this remove the element equal to address rather
                        // than the element at index address.
                        meshInfo.subList.remove((Integer) address);
                    }
                } else {
                    LogUtil.d("SigMeshManager", StringUtil.builder("GroupSub unSub fail==== [").append(sub.meshAddress).append("]").toString());
                }
            }
            int index = -1;
            for (int i = 0; i < SigMeshManager.meshOf(manager).groups.size(); i++) {
                Group g = SigMeshManager.meshOf(manager).groups.get(i);
                if (g.address == address) {
                    index = i;
                    break;
                }
            }
            // The group is removed even if some devices failed to unsubscribe. When no group
            // matches, only the save happens, and only the first matching group is ever removed.
            if (index != -1) {
                SigMeshManager.meshOf(manager).groups.remove(index);
            }
            manager.saveMeshAsync();
        }

    }
}

/*
 * Handles an unsubscribe batch that may span several groups, with each entry carrying its own
 * groupAddress. After the wrapped listener, if set, is notified, a subscribe result removes each
 * successful entry's group from its device's subList. It then deletes every group named in the
 * batch through deleteGroup3DB and saves the mesh asynchronously.
 */
package app.sdk.impl;

import app.util.StringUtil;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.telink.sig.mesh.model.DeviceInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupUnsubCallback implements GroupSubTask.OnGroupConfigListener {

    public final SigMeshManager manager;
    public final GroupSubTask.OnGroupConfigListener listener;

    public GroupUnsubCallback(SigMeshManager sigMeshManager, GroupSubTask.OnGroupConfigListener listener) {
        this.manager = sigMeshManager;
        this.listener = listener;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> subList, boolean isSubscribe) {
        LogUtil.d("SigMeshManager", StringUtil.builder("onConfig() called with: meshList = [").append(subList.size()).append("]").toString());
        GroupSubTask.OnGroupConfigListener listener = this.listener;
        if (listener != null) {
            listener.onConfig(subList, isSubscribe);
        }
        if (isSubscribe) {
            Set<Integer> set = new HashSet<>();
            for (GroupSubTask.GroupSub sub : subList) {
                // Every entry's group is collected, failed entries included, and the set ensures
                // each group is deleted once. For example, entries for groups 1, 1 and 2 lead to
                // two deleteGroup3DB calls.
                set.add(sub.groupAddress);
                if (sub.subResult) {
                    DeviceInfo meshInfo = SigMeshManager.meshOf(manager).getDeviceByMeshAddress(sub.meshAddress);
                    if (meshInfo != null) {
                        meshInfo.subList.remove((Integer) sub.groupAddress);
                    }
                } else {
                    LogUtil.d("SigMeshManager", StringUtil.builder("GroupSub unSub fail==== [").append(sub.meshAddress).append("]").toString());
                }
            }
            for (Integer groupAddress : set) {
                SigMeshManager.deleteGroup3DB(manager, groupAddress);
            }
            manager.saveMeshAsync();
        }
    }
}

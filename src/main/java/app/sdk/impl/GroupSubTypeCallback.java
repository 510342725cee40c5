/*
 * Handles a batch in which each entry either subscribes or unsubscribes a device for one group
 * address. After the wrapped listener, if set, is notified, a subscribe result updates each
 * successful device's subList and saves the mesh asynchronously. The mesh's group list is left
 * unchanged.
 */
package app.sdk.impl;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.telink.sig.mesh.model.DeviceInfo;

import app.util.StringUtil;

import java.util.List;

public class GroupSubTypeCallback implements GroupSubTask.OnGroupConfigListener {

    public final SigMeshManager manager;
    public final GroupSubTask.OnGroupConfigListener listener;
    public final int address;

    public GroupSubTypeCallback(SigMeshManager sigMeshManager, GroupSubTask.OnGroupConfigListener listener, int address) {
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
                        // A subType of 0 adds the group address and any other value removes it.
                        // The Integer cast makes the removal go by value rather than by index.
                        if (sub.subType == 0) {
                            meshInfo.subList.add(address);
                        } else {
                            meshInfo.subList.remove((Integer) address);
                        }
                    }
                }
            }
            manager.saveMeshAsync();
        }

    }
}

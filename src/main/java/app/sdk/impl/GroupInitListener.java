/*
 * Finishes a group repair once mesh group initialisation has run. Each device whose init succeeded
 * is added as a subscription entry to the given list, and that list is then synced to the server
 * for the parent's group.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;

import java.util.List;

public class GroupInitListener implements MeshGroupInit.OnGroupInitListener {
    public final RepairGroupConfigListener parent;
    public final List list;

    public GroupInitListener(RepairGroupConfigListener parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void onResult(List<MeshGroupInit.GroupInit> listInit) {
        // Failed inits are dropped. The list is the listSub handed to
        // RepairGroupConfigListener.onConfig, so it is extended in place.
        for (MeshGroupInit.GroupInit groupInit : listInit) {
            if (groupInit.result) {
                GroupSubTask.GroupSub sub = new GroupSubTask.GroupSub(groupInit.meshAddress);
                list.add(sub);
            }
        }
        // Mode 1 is the same value RepairGroupConfigListener passes when no init is needed.
        HttpManager.getInstance().syncGroupDevices(parent.groupId, 1, list, parent.callback);
    }
}

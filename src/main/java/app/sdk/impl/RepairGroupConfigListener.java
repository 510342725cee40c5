/*
 * Runs after the mesh subscription update of a group repair or sync. When devices are waiting for
 * initialisation, it starts mesh group init and lets GroupInitListener add the results and sync.
 * Otherwise it syncs the configured subscriptions to the server right away.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

public class RepairGroupConfigListener implements GroupSubTask.OnGroupConfigListener {
    public final List list;
    public final int groupId;
    public final ResultCallBack callback;

    public RepairGroupConfigListener(GroupManager manager, List list, int groupId, ResultCallBack callback) {
        this.list = list;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> listSub, boolean result) {
        // list holds the local ids of devices with status 5 collected by GroupManager. listSub is
        // handed on so that successful inits are added to it.
        if (list.size() > 0) {
            SigMeshManager.getInstance().initGroups(list, new GroupInitListener(this, listSub));
            return;
        }
        // result is not checked, and the sync runs with mode 1 either way.
        HttpManager.getInstance().syncGroupDevices(groupId, 1, listSub, callback);
    }
}

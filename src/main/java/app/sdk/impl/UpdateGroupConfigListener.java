/*
 * Finishes a mesh group update. Once subscriptions are changed, it syncs the resulting entries to
 * the server for the parent's group and passes the parent's caller callback along.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

public class UpdateGroupConfigListener implements GroupSubTask.OnGroupConfigListener {
    public final UpdateGroupCallback parent;

    public UpdateGroupConfigListener(UpdateGroupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> listSub, boolean result) {
        // Passes mode 0, where repair and sync pass 1. result is not checked.
        HttpManager.getInstance().syncGroupDevices(parent.groupId, 0, listSub, parent.callback);
    }
}

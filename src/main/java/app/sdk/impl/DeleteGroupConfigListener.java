/*
 * Runs after the mesh subscription change made while deleting a single group, then asks the server
 * for that group's info using the caller's callback.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

public class DeleteGroupConfigListener implements GroupSubTask.OnGroupConfigListener {
    public final int groupId;
    public final ResultCallBack callback;

    public DeleteGroupConfigListener(GroupManager manager, int groupId, ResultCallBack callback) {
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> listSub, boolean result) {
        // listSub and result are ignored, so the server call happens whatever the mesh step
        // reported.
        HttpManager.getInstance().getGroupInfo(groupId, callback);
    }
}

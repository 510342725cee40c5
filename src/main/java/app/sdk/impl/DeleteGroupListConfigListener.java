/*
 * Runs after the mesh unsubscription made while deleting several groups, then queries the server
 * for all the given group ids using the caller's callback.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

public class DeleteGroupListConfigListener implements GroupSubTask.OnGroupConfigListener {
    public final List list;
    public final ResultCallBack callback;

    public DeleteGroupListConfigListener(GroupManager manager, List list, ResultCallBack callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> listSub, boolean result) {
        // listSub and result are ignored, so the query runs whatever the mesh step reported.
        HttpManager.getInstance().queryGroupsByIds(list, callback);
    }
}

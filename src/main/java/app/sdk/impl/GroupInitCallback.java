/*
 * Finishes GroupAddCallback2's initialization path. Each entry whose mesh address has a successful
 * init result is marked subscribed with error code 0, and the whole list, including entries that
 * still fail, is passed to the parent's listener.
 */
package app.sdk.impl;

import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;

import java.util.List;

public class GroupInitCallback implements MeshGroupInit.OnGroupInitListener {

    public final GroupAddCallback2 parent;
    public final List subList;
    public final boolean isSubscribe;

    public GroupInitCallback(GroupAddCallback2 parent, List subList,boolean isSubscribe) {
        this.parent = parent;
        this.subList = subList;
        this.isSubscribe = isSubscribe;
    }

    @Override
    public void onResult(List<MeshGroupInit.GroupInit> groupInitList) {
        for (MeshGroupInit.GroupInit groupInit : groupInitList) {
            for (GroupSubTask.GroupSub groupSub : (List<GroupSubTask.GroupSub>) subList) {
                // For example, an entry for mesh address 5 with a failing code and an init result
                // of {5, true} becomes subResult true with errorCode 0.
                if (groupInit.meshAddress == groupSub.meshAddress && groupInit.result) {
                    groupSub.subResult = true;
                    groupSub.errorCode = 0;
                }
            }
        }
        GroupSubTask.OnGroupConfigListener listener = parent.listener;
        if (listener != null) listener.onConfig(subList, isSubscribe);

    }
}

/*
 * Handles the result of subscribing devices to a newly created mesh group. Entries that failed
 * with the MESH_ERROR_5 code are handed to manager.initGroups, and a GroupInitCallback later
 * reports the updated list to the wrapped listener. When no entry has that code, the list goes to
 * the listener at once. Separately, a subscribe result records the group address on each device
 * that succeeded, appends the new group to the mesh's group list and saves the mesh
 * asynchronously.
 */
package app.sdk.impl;

import app.util.StringUtil;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupAddCallback2 implements GroupSubTask.OnGroupConfigListener {
    public final SigMeshManager manager;
    public final GroupSubTask.OnGroupConfigListener listener;
    public final int address;
    public final String name;

    public GroupAddCallback2(SigMeshManager sigMeshManager, GroupSubTask.OnGroupConfigListener listener, int newGroupAddress, String name) {
        this.manager = sigMeshManager;
        this.listener = listener;
        this.address = newGroupAddress;
        this.name = name;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> subList, boolean isSubscribe) {
        LogUtil.d("SigMeshManager", StringUtil.builder("onConfig() called with: meshList = [").append(subList.size()).append("]").toString());
        //过滤出新直连的
        List<Integer> newConnectedMeshAddressList = new ArrayList<>();
        for (GroupSubTask.GroupSub groupSub : subList) {
            if (groupSub.errorCode == Error.MESH_ERROR_5.getCode()) {
                newConnectedMeshAddressList.add(groupSub.meshAddress);
            }
        }
        // When any entry has that code, the listener is not called here; the call is left to
        // GroupInitCallback after it has updated the entries.
        if (newConnectedMeshAddressList.size() > 0) {
            //初始化
            manager.initGroups(newConnectedMeshAddressList, new GroupInitCallback(this, subList, isSubscribe));
        } else {
            GroupSubTask.OnGroupConfigListener listener = this.listener;
            if (listener != null) {
                listener.onConfig(subList, isSubscribe);
            }
        }
        if (isSubscribe) {
            for (GroupSubTask.GroupSub sub : subList) {
                // subResult is read as it stands when this loop runs, so entries that
                // GroupInitCallback marks successful after that point are not added to a device's
                // subList here.
                if (sub.subResult) {
                    DeviceInfo meshInfo = SigMeshManager.meshOf(manager).getDeviceByMeshAddress(sub.meshAddress);
                    if (meshInfo != null) {
                        meshInfo.subList.add(address);
                    }
                }
            }
            Group group = new Group();
            // A null or empty list is replaced with a fresh list. Existing groups with the same
            // address are not checked, so a repeated subscribe appends another entry.
            if (SigMeshManager.meshOf(manager).groups == null || SigMeshManager.meshOf(manager).groups.size() == 0) {
                SigMeshManager.meshOf(manager).groups = new ArrayList<>();
            }
            group.address = address;
            group.name = name;
            SigMeshManager.meshOf(manager).groups.add(group);
            // The group is appended and saved even when no device in the batch subscribed
            // successfully.
            manager.saveMeshAsync();
        }
    }
}

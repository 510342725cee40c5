/*
 * Second stage of creating a mesh group. After the server call succeeds, it maps each device id to
 * its local mesh id and asks SigMeshManager to create the group at the returned mesh address. The
 * subscription result goes to GroupAddSubscribeListener, and server errors go straight to the
 * caller.
 */
package app.sdk.impl;

import android.util.SparseIntArray;

import app.cmd.packet.DeviceDataManager;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class GroupAddCallback implements ResultCallBack {
    public final ResultCallBack callback;
    public final int[] ids;
    public final String groupName;
    public final String groupDesc;

    public GroupAddCallback(GroupManager manager, int[] ids, String groupName, String groupDesc, ResultCallBack callback) {
        this.ids = ids;
        this.groupName = groupName;
        this.groupDesc = groupDesc;
        this.callback = callback;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        callback.onError(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // result must be an int[] of at least two entries: index 0 is the mesh address
            // (groupLocalId), index 1 the group id. A null result never reaches callback.
            int[] ret = (int[]) result;

            int groupId = ret[1];
            int groupMeshAddress = ret[0];
            // listLocalId keeps the order of ids, and sparseArray maps each local id back to its
            // device id; for example, device 17 with local id 3 gives the entry 3 to 17. If two
            // devices share a local id, the sparse array keeps only the later one while the list
            // keeps both.
            List<Integer> listLocalId = new ArrayList<>();
            SparseIntArray sparseArray = new SparseIntArray();
            for (int id : ids) {
                int localDid = DeviceDataManager.getInstance().getLocalDid(id);
                sparseArray.put(localDid, id);
                listLocalId.add(localDid);
            }

            // The listener is given this callback object, so the caller's callback is reached
            // through it.
            SigMeshManager.getInstance().addGroup(groupName, groupMeshAddress, listLocalId, new GroupAddSubscribeListener(this, sparseArray, groupMeshAddress, groupId));
        }
    }

}

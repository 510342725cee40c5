/*
 * Sends a group-subscription setup command for each device in a batch through MeshCommandManager,
 * records each outcome in its GroupInit entry and returns the whole list through
 * OnGroupInitListener. startGroupInit issues every command at once without waiting for replies.
 * Each callback writes its result by list position through updateResult, and a success also copies
 * the entry's group addresses onto the matching device in the held Mesh.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;

import java.util.List;

public class MeshGroupInit implements EventListener<String> {

    public static final String TAG = "MeshGroupInit";
    public Mesh mMesh;
    public int subIndex;
    public List<GroupInit> initList;
    public OnGroupInitListener mListener;
    public boolean isRun;

    public MeshGroupInit(Mesh mesh) {
        this.mMesh = mesh;
    }

    /**
     * @param groupList 需要批量初始化的分组数据
     * @param listener  初始化完成后的回调
     */
    public void startGroupInit(final List<GroupInit> groupList, OnGroupInitListener listener) {

        // A null or empty list goes straight back to the listener with no state changed, so the
        // listener must be non-null even then.
        if (groupList == null || groupList.size() == 0) {
            listener.onResult(groupList);
            return;
        }
        subIndex = 1;
        this.mListener = listener;
        this.initList = groupList;
        isRun = true;

        for (int i = 0; i < groupList.size(); i++) {
            final GroupInit groupInit = groupList.get(i);
            // The position is captured per iteration so each asynchronous reply updates its own
            // entry, whatever order the replies arrive in.
            final int index = i;

            MeshCommandManager.getInstance().groupInit(groupInit.meshAddress, groupInit.groupAddressList, new ResultCallBack() {
                @Override
                public void onError(String code, String error) {
                    LogUtil.d(TAG, "groupInit() called with onError : code = [" + code + "], error = [" + error + "]");
                    updateResult(index, false);

                }

                @Override
                public void onSuccess(Object o) {
                    LogUtil.d(TAG, "groupInit() called with onSuccess");
                    // updateResult runs before the subscription list is copied, so for the last
                    // entry the listener is called before that device's subList is set.
                    updateResult(index, true);
                    mMesh.getDeviceByMeshAddress(groupInit.meshAddress).subList = groupInit.groupAddressList;

                }
            });
        }

    }

    public void updateMesh(Mesh mMesh) {
        this.mMesh = mMesh;
    }

    @Override
    public void performed(Event<String> event) {
    }

    public void updateResult(int index, boolean result) {
        // Only the last position fires the listener, and indexes at or past the size are ignored.
        // Example with three entries: replies arrive for 0 and then 2, and the reply for 2 fires
        // onResult while entry 1 still reads false.
        if (index == initList.size() - 1) {
            initList.get(index).result = result;
            mListener.onResult(initList);

        } else if (index < initList.size()) {
            initList.get(index).result = result;
        }
    }

    public static class GroupInit {
        public List<Integer> groupAddressList;
        public int meshAddress;
        /**
         * Starts false and is written only when this entry's command callback arrives.
         */
        public boolean result;

        public GroupInit() {
        }

        public GroupInit(List<Integer> groupAddressList, int meshAddress) {
            this.groupAddressList = groupAddressList;
            this.meshAddress = meshAddress;
        }

    }

    public interface OnGroupInitListener {
        void onResult(List<GroupInit> initList);
    }
}

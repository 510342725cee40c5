/*
 * Handles a timed-out kick-out. If the manager still holds a kick-out callback, that callback gets
 * ERROR_102 with "msg timeout". The device at mDeleteAddress is then removed from the mesh and
 * saved asynchronously. Otherwise the task only logs.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;

public class MeshKickOutTask implements Runnable {
    public final SigMeshManager manager;

    public MeshKickOutTask(SigMeshManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ResultCallBack deleteCallBack = manager.mMeshKickOutCallBack;
        if (deleteCallBack != null) {
            deleteCallBack.onError(Error.ERROR_102.getCodeStr(), "msg timeout");
            // The device is removed locally after the timeout, without any confirmation from the
            // device.
            SigMeshManager.meshOf(manager).removeDeviceByMeshAddress(manager.mDeleteAddress);
            manager.saveMeshAsync();
        } else {
            LogUtil.d("SigMeshManager", "run() mMeshKickOutCallBack = null");
        }
    }
}

/*
 * When the request it is attached to succeeds, this callback updates the manager's mesh in four
 * steps. It removes the device at the captured mesh address, schedules an asynchronous save,
 * deletes the heartbeat entry for the manager's current mDeleteAddress, and refreshes the connect
 * targets from the updated mesh. Errors are ignored.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;

public class MeshHeartbeatCallback implements ResultCallBack {
    public final SigMeshManager manager;
    public final int meshAddress;

    public MeshHeartbeatCallback(SigMeshManager manager, int meshAddress) {
        this.manager = manager;
        this.meshAddress = meshAddress;
    }

    @Override
    public void onSuccess(Object object) {
        SigMeshManager.meshOf(manager).removeDeviceByMeshAddress(meshAddress);
        manager.saveMeshAsync();
        // mDeleteAddress is read when onSuccess runs, not when this callback was built.
        SigMeshManager.heartbeatOf(manager).deleteMeshHeartbeat(manager.mDeleteAddress);
        manager.updateConnectTargets2(SigMeshManager.meshOf(manager));
    }

    @Override
    public void onError(String code, String errorMsg) {
    }
}

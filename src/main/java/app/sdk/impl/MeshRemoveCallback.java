/*
 * When the request succeeds, removes the device at the captured mesh address from the manager's
 * mesh, saves it asynchronously and deletes the heartbeat entry for the manager's mDeleteAddress.
 * Unlike MeshHeartbeatCallback, it does not refresh connect targets. Errors are ignored.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;

public class MeshRemoveCallback implements ResultCallBack {
    public final SigMeshManager manager;
    public final Integer meshAddress;

    public MeshRemoveCallback(SigMeshManager manager, Integer meshAddress) {
        this.manager = manager;
        this.meshAddress = meshAddress;
    }

    @Override
    public void onSuccess(Object object) {
        SigMeshManager.meshOf(manager).removeDeviceByMeshAddress(meshAddress);
        manager.saveMeshAsync();
        SigMeshManager.heartbeatOf(manager).deleteMeshHeartbeat(manager.mDeleteAddress);
    }

    @Override
    public void onError(String code, String errorMsg) {
    }
}

/*
 * Passes a successful MeshStorage result to SigMeshManager to switch the mesh; errors are not
 * acted on.
 */
package app.device.command2;

import app.sdk.impl.SigMeshManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

public class MeshSwitchCallback implements ResultCallBack {
    @Override
    public void onSuccess(Object result) {
        // A result that is not a MeshStorage throws ClassCastException.
        MeshStorage storage = (MeshStorage) result;
        SigMeshManager.getInstance().switchMesh(storage);

    }

    public MeshSwitchCallback(ParseManager parseManager) {
    }

    @Override
    public void onError(String errorCode, String errorMsg) {

    }

}

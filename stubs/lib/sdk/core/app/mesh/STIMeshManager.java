// Stand-in for the STI mesh manager: its mesh info is the mesh the app's SigMeshManager holds.
package sdk.core.app.mesh;

import app.sdk.impl.SigMeshManager;

import com.dradafen.smart.manager.sigmesh.telink.Mesh;

public class STIMeshManager {
    private static final STIMeshManager INSTANCE = new STIMeshManager();

    public Mesh meshInfo;

    public static STIMeshManager getInstance() {
        INSTANCE.meshInfo = SigMeshManager.getInstance().mesh;
        return INSTANCE;
    }
}

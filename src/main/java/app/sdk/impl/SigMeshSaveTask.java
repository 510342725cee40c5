/*
 * Persists the manager's mesh through saveOrUpdate with the manager's context, logging first, and
 * does nothing when the mesh is null.
 */
package app.sdk.impl;

import android.util.Log;

public class SigMeshSaveTask implements Runnable {
    public final SigMeshManager manager;
    
    public SigMeshSaveTask(SigMeshManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (SigMeshManager.meshOf(manager) != null) {
            Log.d("SigMeshManager", "note sigmesh saveOrUpdate");
            // meshOf is called again for the save, so it uses the mesh held at that moment.
            SigMeshManager.meshOf(manager).saveOrUpdate(SigMeshManager.contextOf(manager));
        }
    }
}

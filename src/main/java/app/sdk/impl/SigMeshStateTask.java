/*
 * Asks the MeshCommandManager singleton for the state of all mesh devices; the manager passed to
 * the constructor is not kept.
 */
package app.sdk.impl;

import com.dradafen.smart.manager.sigmesh.controller.MeshCommandManager;

public class SigMeshStateTask implements Runnable {
    public SigMeshStateTask(SigMeshManager manager) {
    }

    @Override
    public void run() {
        MeshCommandManager.getInstance().getStateAll();
    }
}

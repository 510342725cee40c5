/*
 * Publishes the ISigMesh returned by SigMeshManager.getInstance() when the class loads, rather
 * than a new object, through getSigMesh. configure registers the plugin under SigMeshPlugin.class,
 * and initApplication is empty.
 */
package com.dradafen.sdk.sigmesh;

import app.sdk.impl.PluginLoader;
import app.sdk.impl.SigMeshManager;

import android.app.Application;

public class SigMeshPlugin extends PluginLoader.Plugin {

    public static final ISigMesh mPlugin = SigMeshManager.getInstance();

    @Override
    public void configure() {
        this.registerService(SigMeshPlugin.class, this);
    }

    public ISigMesh getSigMesh() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }
}

/*
 * Holds one IResource instance, built from ResourceImpl when the class loads and returned by
 * getResource. configure registers the plugin under ResourcePlugin.class, and application setup is
 * empty.
 */
package com.dradafen.sdk.resource;

import app.sdk.impl.PluginLoader;
import app.sdk.impl.ResourceImpl;

import android.app.Application;

public class ResourcePlugin extends PluginLoader.Plugin{

    public static final IResource mPlugin = new ResourceImpl();

    @Override
    public void configure() {
        this.registerService(ResourcePlugin.class, this);
    }

    public IResource getResource() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }
}

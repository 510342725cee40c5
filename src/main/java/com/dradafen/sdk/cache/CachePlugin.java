/*
 * Registers itself as the cache service and hands out one CacheImpl, created once when the class
 * loads and shared by all callers.
 */
package com.dradafen.sdk.cache;

import app.sdk.impl.CacheImpl;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class CachePlugin extends PluginLoader.Plugin {
    public static final ICache mPlugin = new CacheImpl();

    public ICache getPlugin() {
        return mPlugin;
    }

    @Override
    public void configure() {
        // Callers find this plugin by asking for CachePlugin.class.
        registerService(CachePlugin.class, this);
    }

    @Override
    public void initApplication(Application context) {

    }


}

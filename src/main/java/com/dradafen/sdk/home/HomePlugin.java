/*
 * Makes one IHome instance, built when the class loads, reachable through getPlugin. configure
 * registers this plugin with the loader, keyed by its own class, and initApplication does nothing.
 */
package com.dradafen.sdk.home;

import app.sdk.impl.HomeManager;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class HomePlugin extends PluginLoader.Plugin{

    public static final IHome mPlugin = new HomeManager();

    @Override
    public void configure() {
        this.registerService(HomePlugin.class, this);
    }

    public IHome getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }
}

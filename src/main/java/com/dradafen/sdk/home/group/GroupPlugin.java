/*
 * Holds one IGroup instance, created when the class loads and returned by getPlugin. configure
 * registers this plugin with the loader under GroupPlugin.class, and application setup is empty.
 */
package com.dradafen.sdk.home.group;

import app.sdk.impl.GroupManager;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class GroupPlugin extends PluginLoader.Plugin{

    public static final IGroup mPlugin = new GroupManager();

    @Override
    public void configure() {
        this.registerService(GroupPlugin.class, this);
    }

    public IGroup getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }
}

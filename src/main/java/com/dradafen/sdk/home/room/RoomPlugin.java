/*
 * Holds one IRoom instance, built from RoomImpl when the class loads and returned by getPlugin.
 * configure registers the plugin under RoomPlugin.class, and initApplication is empty.
 */
package com.dradafen.sdk.home.room;

import app.sdk.impl.PluginLoader;
import app.sdk.impl.RoomImpl;

import android.app.Application;

public class RoomPlugin extends PluginLoader.Plugin{

    public static final IRoom mPlugin = new RoomImpl();

    @Override
    public void configure() {
        this.registerService(RoomPlugin.class, this);
    }

    public IRoom getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }
}

/*
 * Plugin that registers itself with PluginLoader under its own class and hands out one IDevice,
 * created when the class loads; initApplication does nothing.
 */
package com.dradafen.sdk.device;

import app.sdk.impl.DeviceImpl;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class DevicePlugin extends PluginLoader.Plugin {

    public static final IDevice mPlugin = new DeviceImpl();

    @Override
    public void configure() {
        registerService(DevicePlugin.class, this);
    }

    public IDevice getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {
    }
}

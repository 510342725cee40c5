/*
 * Plugin that registers itself with PluginLoader under its own class and hands out one
 * IAuthDevice, created when the class loads; initApplication does nothing.
 */
package com.dradafen.sdk.device;

import app.sdk.impl.AuthDeviceImpl;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class AuthDevicePlugin extends PluginLoader.Plugin {

    public static final IAuthDevice mPlugin = new AuthDeviceImpl();

    @Override
    public void configure() {
        registerService(AuthDevicePlugin.class, this);
    }

    public IAuthDevice getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {
    }
}

/*
 * Registers itself as the service for device activation and hands out one activator, created once
 * when the class loads and shared by every plugin instance.
 */
package com.dradafen.sdk.activate;

import app.sdk.impl.DeviceActivatorImpl;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class ActivatorPlugin extends PluginLoader.Plugin {
    /**
     * Created during class initialisation, so every instance and every caller gets this same
     * object.
     */
    public final static IDeviceActivator mDeviceActivator = new DeviceActivatorImpl();

    public IDeviceActivator getDeviceActivator() {
        return mDeviceActivator;
    }

    @Override
    public void configure() {
        registerService(ActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application context) {

    }
}

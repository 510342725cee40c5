/*
 * Registers itself as the service for gateway activation and hands out one GatewayActivatorImpl,
 * created once when the class loads and shared by every plugin instance.
 */
package com.dradafen.sdk.activate.gate;

import app.sdk.impl.GatewayActivatorImpl;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class SigGatewayActivatorPlugin extends PluginLoader.Plugin {
    public final static ISigGatewayActivator mDeviceActivator = new GatewayActivatorImpl();
    public ISigGatewayActivator getDeviceActivator() {
        return mDeviceActivator;
    }

    @Override
    public void configure() {
        // The class literal is the key that callers use to find this plugin.
        registerService(SigGatewayActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application context) {

    }
}

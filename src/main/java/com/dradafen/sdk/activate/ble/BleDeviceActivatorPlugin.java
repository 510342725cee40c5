/*
 * Registers itself as the service for Bluetooth LE device activation and hands out one
 * BleActivatorDelegate, created once when the class loads and shared by all callers.
 */
package com.dradafen.sdk.activate.ble;

import app.activate.ble.BleActivatorDelegate;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class BleDeviceActivatorPlugin extends PluginLoader.Plugin {
    public final static IBleDeviceActivator mDeviceActivator = new BleActivatorDelegate();

    public IBleDeviceActivator getDeviceActivator() {
        return mDeviceActivator;
    }

    @Override
    public void configure() {
        // The class literal is the lookup key; initApplication below does no extra setup.
        registerService(BleDeviceActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application context) {

    }
}

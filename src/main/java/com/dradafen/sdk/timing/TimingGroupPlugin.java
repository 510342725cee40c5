/*
 * Exposes one shared ITiming implementation through the plugin loader. configure registers this
 * plugin under its own class, and getTimingManager returns the static instance built when the
 * class loads.
 */
package com.dradafen.sdk.timing;

import app.sdk.impl.PluginLoader;
import app.sdk.impl.TimingImplType1;

import android.app.Application;

public class TimingGroupPlugin extends PluginLoader.Plugin {

    public ITiming getTimingManager() {
        return timerManager;
    }

    /**
     * Static, so every TimingGroupPlugin instance returns this same object.
     */
    public static final ITiming timerManager = new TimingImplType1();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(TimingGroupPlugin.class, this);
    }
}

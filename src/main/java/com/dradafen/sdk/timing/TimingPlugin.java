/*
 * Same shape as the group timing plugin, but backed by TimingImplType0. configure registers the
 * plugin under its own class, and getTimingManager returns the static instance.
 */
package com.dradafen.sdk.timing;

import app.sdk.impl.PluginLoader;
import app.sdk.impl.TimingImplType0;

import android.app.Application;

public class TimingPlugin extends PluginLoader.Plugin {

    public ITiming getTimingManager() {
        return timerManager;
    }

    public static final ITiming timerManager = new TimingImplType0();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(TimingPlugin.class, this);
    }
}

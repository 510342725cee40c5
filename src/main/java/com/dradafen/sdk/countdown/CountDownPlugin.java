/*
 * Plugin that registers itself with PluginLoader under its own class and hands out one ICountDown,
 * created when the class loads; initApplication does nothing.
 */
package com.dradafen.sdk.countdown;

import app.sdk.impl.CountDownImpl;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class CountDownPlugin extends PluginLoader.Plugin {

    public static final ICountDown timerManager = new CountDownImpl();

    @Override
    public void configure() {
        registerService(CountDownPlugin.class, this);
    }

    public ICountDown getTimerManager() {
        return timerManager;
    }

    @Override
    public void initApplication(Application application) {
    }
}

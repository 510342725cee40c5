/*
 * Plugin that registers itself under its own class and shares one AP activator, created once when
 * the class loads and returned by getApActivator.
 */
package com.dradafen.sdk.activate.ap;

import app.sdk.impl.ApActivatorImpl;
import app.sdk.impl.PluginLoader;

import android.app.Application;

/**
 * AP激活插件
 */
public class ApActivatorPlugin extends PluginLoader.Plugin {
    public final static IApActivator mApActivator = new ApActivatorImpl();


    public IApActivator getApActivator() {
        return mApActivator;
    }

    @Override
    public void configure() {
        // Uses the plugin class as the lookup key, so callers find this plugin by asking for
        // ApActivatorPlugin.class.
        registerService(ApActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application context) {

    }
}

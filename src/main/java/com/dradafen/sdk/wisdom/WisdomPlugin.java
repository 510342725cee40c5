/*
 * Gives access to one shared IWisdom implementation through the plugin loader. configure registers
 * the plugin under its class, and getPlugin returns the static WisdomImpl.
 */
package com.dradafen.sdk.wisdom;

import app.sdk.impl.PluginLoader;
import app.sdk.impl.WisdomImpl;

import android.app.Application;

public class WisdomPlugin extends PluginLoader.Plugin {

    public IWisdom getPlugin() {
        return mPlugin;
    }

    public static final IWisdom mPlugin = new WisdomImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(WisdomPlugin.class, this);
    }
}

/*
 * Makes one shared ICommon implementation reachable through the plugin loader. configure registers
 * the plugin under its own class, and getPlugin returns the static CommonImpl.
 */
package com.dradafen.sdk.user;

import app.sdk.impl.CommonImpl;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class CommonPlugin extends PluginLoader.Plugin {

    public ICommon getPlugin() {
        return mPlugin;
    }

    /**
     * Created once at class loading and shared by all instances. initApplication leaves it
     * untouched.
     */
    public static final ICommon mPlugin = new CommonImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(CommonPlugin.class, this);
    }
}

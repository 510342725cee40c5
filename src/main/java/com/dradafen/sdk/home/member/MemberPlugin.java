/*
 * Holds one IMember instance, created when the class loads and returned by getPlugin. configure
 * registers this plugin with the loader under MemberPlugin.class, and application setup is empty.
 */
package com.dradafen.sdk.home.member;

import app.sdk.impl.MemberManager;
import app.sdk.impl.PluginLoader;

import android.app.Application;

public class MemberPlugin extends PluginLoader.Plugin{

    public static final IMember mPlugin = new MemberManager();

    @Override
    public void configure() {
        this.registerService(MemberPlugin.class, this);
    }

    public IMember getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }
}

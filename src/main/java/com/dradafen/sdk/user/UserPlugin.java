/*
 * Publishes one shared IUser implementation through the plugin loader. configure registers the
 * plugin under its class, and getUser returns the static UserImpl.
 */
package com.dradafen.sdk.user;

import app.sdk.impl.PluginLoader;
import app.sdk.impl.UserImpl;

import android.app.Application;

public class UserPlugin extends PluginLoader.Plugin {

    public IUser getUser() {
        return mPlugin;
    }

    /**
     * Static and final, so one UserImpl serves every caller.
     */
    public static final IUser mPlugin = new UserImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(UserPlugin.class, this);
    }
}

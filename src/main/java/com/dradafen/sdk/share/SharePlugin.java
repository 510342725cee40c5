/*
 * Holds one IShare instance in sShare, built when the class loads and returned by getShareManager.
 * configure registers the plugin with the loader under SharePlugin.class, and initApplication is
 * empty.
 */
package com.dradafen.sdk.share;

import app.sdk.impl.PluginLoader;
import app.sdk.impl.ShareImpl;

import android.app.Application;

public class SharePlugin extends PluginLoader.Plugin{

    public static final IShare sShare = new ShareImpl();

    @Override
    public void configure() {
        this.registerService(SharePlugin.class, this);
    }

    public IShare getShareManager() {
        return sShare;
    }

    @Override
    public void initApplication(Application application) {
    }

}

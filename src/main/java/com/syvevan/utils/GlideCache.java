/*
 * Points Glide's disk cache, read from this @GlideModule when Glide initializes, to an imgCache
 * folder in the app's external cache directory, capped at 100 MiB (104,857,600 bytes).
 */
package com.syvevan.utils;

import android.content.Context;

import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide缓存位置
 */
@GlideModule
public class GlideCache extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(PathUtils.getExternalAppCachePath() + "/imgCache", 100 * 1024 * 1024));
    }

}

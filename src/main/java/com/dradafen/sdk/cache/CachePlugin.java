/*
 * Plugin that registers itself under its own class in configure and exposes a cache.
 */
package com.dradafen.sdk.cache;

import app.device.api.CacheImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

/**
 * Description: 数据缓存插件
 */
public class CachePlugin extends PluginRegistry.Plugin {
    @Override
    public void configure() {
        registerService(CachePlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }

    /**
     * Static, so all instances of this plugin share one cache object.
     */
    private static final ICache mPlugin = new CacheImpl();

    public ICache getPlugin() {
        return mPlugin;
    }
}

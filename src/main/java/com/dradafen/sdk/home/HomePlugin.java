/*
 * Passes its own class and itself to registerService when configure runs; getPlugin returns a
 * single static HomeApiImpl shared by all instances, and initApplication does nothing.
 */
package com.dradafen.sdk.home;

import app.device.api.HomeApiImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

/**
 * 家相关的操作接口。
 */
public class HomePlugin extends PluginRegistry.Plugin {
    private static final IHome mPlugin = new HomeApiImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(HomePlugin.class, this);
    }

    public IHome getPlugin() {
        return mPlugin;
    }
}

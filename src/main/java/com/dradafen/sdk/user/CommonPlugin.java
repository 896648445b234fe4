/*
 * Plugin that holds one ICommon backed by CommonApiImpl, shared by every instance. configure hands
 * this plugin and its class to registerService, and getPlugin returns it.
 */
package com.dradafen.sdk.user;

import app.device.api.PluginRegistry;
import app.device.api.CommonApiImpl;

import android.app.Application;

public class CommonPlugin extends PluginRegistry.Plugin {

    private static final ICommon mPlugin = new CommonApiImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(CommonPlugin.class, this);
    }

    public ICommon getPlugin() {
        return mPlugin;
    }

}

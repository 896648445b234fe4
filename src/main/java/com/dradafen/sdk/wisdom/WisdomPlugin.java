/*
 * Plugin that holds one IWisdom backed by WisdomImpl, shared by every instance. configure hands
 * this plugin and its class to registerService, and getPlugin returns it.
 */
package com.dradafen.sdk.wisdom;

import app.device.api.PluginRegistry;
import app.device.api.WisdomImpl;

import android.app.Application;

public class WisdomPlugin extends PluginRegistry.Plugin {

    private static final IWisdom mPlugin = new WisdomImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(WisdomPlugin.class, this);
    }

    public IWisdom getPlugin() {
        return mPlugin;
    }

}

/*
 * Registers itself under GroupPlugin.class in configure and hands callers one static IGroup
 * through getPlugin.
 */
package com.dradafen.sdk.home.group;

import app.device.api.GroupApiImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

public class GroupPlugin extends PluginRegistry.Plugin {
    /**
     * Created once when the class initializes, so every GroupPlugin instance returns this same
     * object.
     */
    private static final IGroup mPlugin = new GroupApiImpl();

    @Override
    public void configure() {
        registerService(GroupPlugin.class, this);
    }

    public IGroup getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }
}

/*
 * Registers itself under RoomPlugin.class in configure, and getPlugin returns one static IRoom
 * that is created at class initialization and shared by every instance.
 */
package com.dradafen.sdk.home.room;

import app.device.api.PluginRegistry;
import app.device.api.RoomApiImpl;

import android.app.Application;

public class RoomPlugin extends PluginRegistry.Plugin {

    private static final IRoom mPlugin = new RoomApiImpl();

    @Override
    public void configure() {
        registerService(RoomPlugin.class, this);
    }

    public IRoom getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }


}

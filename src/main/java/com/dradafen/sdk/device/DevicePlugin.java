/*
 * Passes its own class and itself to registerService in configure, and getPlugin returns one
 * DeviceManagerImpl held in a static field and shared across instances; initApplication is empty.
 */
package com.dradafen.sdk.device;

import app.device.api.DeviceManagerImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

/**
 * <p>管理设备接口
 */
public class DevicePlugin extends PluginRegistry.Plugin {
    private static final IDevice mPlugin = new DeviceManagerImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(DevicePlugin.class, this);
    }

    public IDevice getPlugin() {
        return mPlugin;
    }
}

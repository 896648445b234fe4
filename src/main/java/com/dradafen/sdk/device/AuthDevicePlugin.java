/*
 * Passes its own class and itself to registerService in configure, and getPlugin returns one
 * static AuthDeviceImpl, created when the class loads and shared by all instances; initApplication
 * does nothing.
 */
package com.dradafen.sdk.device;

import app.device.api.AuthDeviceImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

/**
 * 授权设备api，添加授权设备，添加摄像头，等
 */
public class AuthDevicePlugin extends PluginRegistry.Plugin {
    private static final IAuthDevice mPlugin = new AuthDeviceImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(AuthDevicePlugin.class, this);
    }

    public IAuthDevice getPlugin() {
        return mPlugin;
    }
}

/*
 * Plugin that registers itself under its own class in configure and exposes a gateway activator.
 */
package com.dradafen.sdk.activate.gate;

import app.device.api.GatewayActivatorImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

/**
 * Description: 设备激活插件
 */
public class SigGatewayActivatorPlugin extends PluginRegistry.Plugin {
    @Override
    public void configure() {
        registerService(SigGatewayActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }

    /**
     * Static, so every plugin instance returns the same activator, created when the class loads.
     */
    private static final ISigGatewayActivator mDeviceActivator = new GatewayActivatorImpl();

    public ISigGatewayActivator getDeviceActivator() {
        return mDeviceActivator;
    }
}

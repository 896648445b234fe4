/*
 * Registers itself in the plugin registry under its own class and hands out one
 * DeviceActivatorImpl. That activator is created once when the class loads and is shared by every
 * instance. initApplication does nothing.
 */
package com.dradafen.sdk.activate;

import app.device.api.DeviceActivatorImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

public class ActivatorPlugin extends PluginRegistry.Plugin
{
    private static final com.dradafen.sdk.activate.IDeviceActivator mDeviceActivator = new DeviceActivatorImpl();

    @Override
    public void configure()
    {
        registerService(ActivatorPlugin.class,this);
    }

    public IDeviceActivator getDeviceActivator()
    {
        return mDeviceActivator;
    }

    @Override
    public void initApplication(Application application)
    {

    }
}

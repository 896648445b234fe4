/*
 * Registers itself under its own class and exposes a single BleDeviceActivatorImpl, created once
 * at class load and held in a static field. Every instance therefore returns the same activator,
 * and initApplication does nothing.
 */
package com.dradafen.sdk.activate.ble;

import app.device.api.PluginRegistry;

import android.app.Application;

import com.dradafen.smart.activate.ble.BleDeviceActivatorImpl;

public class BleDeviceActivatorPlugin extends PluginRegistry.Plugin
{

    private static final IBleDeviceActivator mDeviceActivator = new BleDeviceActivatorImpl();

    @Override
    public void configure()
    {
        registerService(BleDeviceActivatorPlugin.class, this);
    }

    public IBleDeviceActivator getDeviceActivator()
    {
        return mDeviceActivator;
    }

    @Override
    public void initApplication(Application application)
    {
    }
}

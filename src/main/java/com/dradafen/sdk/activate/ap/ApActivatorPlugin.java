/*
 * Registers itself under its own class and hands out one ApActivatorImpl. That activator is
 * created at class load and shared by every instance; initApplication is empty.
 */
package com.dradafen.sdk.activate.ap;

import app.device.api.ApActivatorImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

public class ApActivatorPlugin extends PluginRegistry.Plugin
{
    private static final com.dradafen.sdk.activate.ap.IApActivator mApActivator = new ApActivatorImpl();

    @Override
    public void configure()
    {
        registerService(ApActivatorPlugin.class,this);
    }

    public IApActivator getApActivator()
    {
        return mApActivator;
    }

    @Override
    public void initApplication(Application application)
    {

    }
}

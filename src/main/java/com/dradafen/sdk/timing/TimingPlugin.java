/*
 * Plugin that holds one ITiming backed by DeviceTimingImpl, shared by every instance. configure
 * hands this plugin and its class to registerService, and getTimingManager returns the manager.
 */
package com.dradafen.sdk.timing;

import app.device.api.PluginRegistry;
import app.device.api.DeviceTimingImpl;

import android.app.Application;

public class TimingPlugin extends PluginRegistry.Plugin {

    private static final ITiming timerManager = new DeviceTimingImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(TimingPlugin.class, this);
    }

    public ITiming getTimingManager() {
        return timerManager;
    }

}

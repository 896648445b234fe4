/*
 * Plugin that holds one ITiming backed by GroupTimingImpl, shared by every instance. configure
 * hands this plugin and its class to registerService, and callers read the manager through
 * getTimingManager.
 */
package com.dradafen.sdk.timing;

import app.device.api.PluginRegistry;
import app.device.api.GroupTimingImpl;

import android.app.Application;

public class TimingGroupPlugin extends PluginRegistry.Plugin {

    private static final ITiming timerManager = new GroupTimingImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(TimingGroupPlugin.class, this);
    }

    public ITiming getTimingManager() {
        return timerManager;
    }

}

/*
 * Exposes a countdown-timer implementation through the plugin registry: configure passes its own
 * class and itself to registerService, and getTimerManager returns one static CountDownImpl shared
 * by every instance.
 */
package com.dradafen.sdk.countdown;

import app.device.api.CountDownImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

public class CountDownPlugin extends PluginRegistry.Plugin {
    private static final ICountDown timerManager = new CountDownImpl();

    @Override
    public void initApplication(Application application) {
    }

    @Override
    public void configure() {
        registerService(CountDownPlugin.class, this);
    }

    public ICountDown getTimerManager() {
        return timerManager;
    }
}

/*
 * Registers itself under ResourcePlugin.class in configure, and getResource returns one static
 * IResource that is created at class initialization and shared by every instance.
 */
package com.dradafen.sdk.resource;

import app.device.api.PluginRegistry;
import app.device.api.ResourceApiImpl;

import android.app.Application;

public class ResourcePlugin extends PluginRegistry.Plugin {
    private final static IResource mPlugin = new ResourceApiImpl();

    @Override
    public void configure() {
        registerService(ResourcePlugin.class, this);
    }

    public IResource getResource() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }

}

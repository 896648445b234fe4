/*
 * Registers itself under SigMeshPlugin.class in configure, and getSigMesh returns the ISigMesh
 * taken from GroupConfigSender.getInstance() once, when this class initializes.
 */
package com.dradafen.sdk.sigmesh;

import app.device.api.PluginRegistry;
import app.device.api.GroupConfigSender;

import android.app.Application;

public class SigMeshPlugin extends PluginRegistry.Plugin {
    private final static ISigMesh mPlugin = GroupConfigSender.getInstance();

    @Override
    public void configure() {
        registerService(SigMeshPlugin.class, this);
    }

    public ISigMesh getSigMesh() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }
}

/*
 * Registers itself under SharePlugin.class in configure, and getShareManager returns one static
 * IShare that is created at class initialization and shared by every instance.
 */
package com.dradafen.sdk.share;

import app.device.api.PluginRegistry;
import app.device.api.ShareApiImpl;

import android.app.Application;

public class SharePlugin extends PluginRegistry.Plugin {

    private static final IShare sShare = new ShareApiImpl();

    @Override
    public void configure() {
        registerService(SharePlugin.class, this);
    }

    public IShare getShareManager() {
        return sShare;
    }

    @Override
    public void initApplication(Application application) {

    }

}

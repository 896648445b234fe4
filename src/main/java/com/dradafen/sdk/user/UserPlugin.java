/*
 * Plugin that holds one IUser backed by UserImpl, shared by every instance. configure hands this
 * plugin and its class to registerService, and getUser returns it.
 */
package com.dradafen.sdk.user;

import app.device.api.PluginRegistry;
import app.device.api.UserImpl;

import android.app.Application;

public class UserPlugin extends PluginRegistry.Plugin {

    private static final IUser mPlugin = new UserImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(UserPlugin.class, this);
    }

    public IUser getUser() {
        return mPlugin;
    }

}

/*
 * Registers itself under MemberPlugin.class in configure, and getPlugin returns one static IMember
 * that is created at class initialization and shared by every instance.
 */
package com.dradafen.sdk.home.member;

import app.device.api.MemberApiImpl;
import app.device.api.PluginRegistry;

import android.app.Application;

public class MemberPlugin extends PluginRegistry.Plugin {
    private static final IMember mPlugin = new MemberApiImpl();


    @Override
    public void configure() {
        registerService(MemberPlugin.class, this);
    }

    public IMember getPlugin() {
        return mPlugin;
    }

    @Override
    public void initApplication(Application application) {

    }


}

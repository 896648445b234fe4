package com.dradafen.iot;

import java.io.IOException;

import stubs.cloud.CloudServer;

/**
 * The app as the tests and the run profile start it: the cloud stand-in runs on this machine first, and the app's
 * resource-server setting points at it, so App.onCreate and every job after it talk to this machine only.
 */
public class TestApp extends App {

    static CloudServer cloud;
    static String cloudUrl;

    @Override
    public void onCreate() {
        startCloud();
        super.onCreate();
    }

    static synchronized String startCloud() {
        if (cloud == null) {
            try {
                cloud = new CloudServer();
                cloudUrl = "http://127.0.0.1:" + cloud.start(0) + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.resource.server", cloudUrl);
        }
        return cloudUrl;
    }
}

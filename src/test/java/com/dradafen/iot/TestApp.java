package com.dradafen.iot;

import java.io.IOException;

import stubs.cloud.CloudServer;

/**
 * The app as the tests and the run profile start it: the cloud stand-in runs on this machine first, and the app's
 * resource-server setting points at it, so App.onCreate and every job after it talk to this machine only; so do the
 * LAN addresses (broadcast, device AP).
 */
public class TestApp extends App {

    static CloudServer cloud;
    static String cloudUrl;

    @Override
    public void onCreate() {
        // The server and its properties must exist before super.onCreate, which already talks to
        // the resource server.
        startCloud();
        super.onCreate();
        // the LAN broadcast and the device AP address reach the device stand-ins on this machine
        app.core.AppContext.getInstance().setLanAddress("255.255.255.255", "127.0.0.1");
        app.core.AppContext.getInstance().setLanAddress("192.168.5.1", "127.0.0.1");
    }

    static synchronized String startCloud() {
        if (cloud == null) {
            int port;
            try {
                cloud = new CloudServer();
                // Port 0 lets the system pick a free port, so test JVMs running side by side do
                // not collide.
                port = cloud.start(0);
                cloudUrl = "http://127.0.0.1:" + port + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.resource.server", cloudUrl);
            System.setProperty("app.ezviz.server", cloudUrl);
            // plain-HTTP requests for outside host names (such as the upload host the cloud's OSS token names) reach
            // the stand-in too; requests to this machine go straight
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
        return cloudUrl;
    }
}

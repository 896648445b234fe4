// Stand-in for the Ezviz open SDK (com.videogo, not served by any registry): the simulated cameras and
// camera platform that EZOpenSDK talks to in place of the cloud. Tests and runs add cameras with add(...).
package com.videogo.openapi;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera the platform knows, with one channel and one SD card. It comes online when a Wi-Fi
 * configuration reaches it, and then is in the user's account until deleted from it. A format of
 * its card runs for FORMAT_MILLIS.
 */
public class SimulatedCamera {

    public static final long FORMAT_MILLIS = 30 * 1000;

    private static final Map<String, SimulatedCamera> CAMERAS = new LinkedHashMap<>();

    public final String serial;
    public final String name;
    public final String category;
    public final String version;
    /** The router it joined by its last Wi-Fi configuration. */
    public volatile String ssid;
    private boolean online;
    private boolean added;
    private long formatStart = -1;
    /** Its switches on the platform by name ("light", "record", "track", "mirror": image flipped): off until set. */
    private final Map<String, Boolean> switches = new HashMap<>();

    private SimulatedCamera(String serial, String name, String category, String version) {
        this.serial = serial;
        this.name = name;
        this.category = category;
        this.version = version;
    }

    /**
     * A camera waiting for its Wi-Fi configuration (offline).
     */
    public static synchronized SimulatedCamera add(String serial, String name, String category, String version) {
        SimulatedCamera camera = new SimulatedCamera(serial, name, category, version);
        CAMERAS.put(serial, camera);
        return camera;
    }

    public static synchronized void remove(String serial) {
        CAMERAS.remove(serial);
    }

    public static synchronized SimulatedCamera get(String serial) {
        return serial == null ? null : CAMERAS.get(serial);
    }

    static synchronized List<SimulatedCamera> all() {
        return new ArrayList<>(CAMERAS.values());
    }

    public synchronized boolean isOnline() {
        return online;
    }

    /**
     * Online on the platform; coming online puts it in the account.
     */
    public synchronized void setOnline(boolean online) {
        this.online = online;
        if (online) {
            added = true;
        }
    }

    public synchronized boolean isAdded() {
        return added;
    }

    synchronized void removeFromAccount() {
        added = false;
    }

    public synchronized boolean isSwitchOn(String name) {
        return Boolean.TRUE.equals(switches.get(name));
    }

    public synchronized void setSwitch(String name, boolean on) {
        switches.put(name, on);
    }

    synchronized void startFormat() {
        formatStart = System.currentTimeMillis();
    }

    /** Whether a format of its card is running (the Open API stand-in reports it as the card's state). */
    public synchronized boolean isFormatting() {
        return storageStatus().getStatus() == EZStorageStatus.STATUS_FORMATTING;
    }

    synchronized EZStorageStatus storageStatus() {
        if (formatStart >= 0) {
            long elapsed = System.currentTimeMillis() - formatStart;
            if (elapsed < FORMAT_MILLIS) {
                return new EZStorageStatus(0, EZStorageStatus.STATUS_FORMATTING, (int) (elapsed * 100 / FORMAT_MILLIS));
            }
            formatStart = -1;
        }
        return new EZStorageStatus(0, EZStorageStatus.STATUS_NORMAL, 0);
    }

    synchronized EZDeviceInfo toDeviceInfo() {
        List<EZCameraInfo> cameras = Collections.singletonList(new EZCameraInfo(serial, 1, name));
        return new EZDeviceInfo(serial, name, version, category,
                online ? EZDeviceInfo.STATUS_ONLINE : EZDeviceInfo.STATUS_OFFLINE, new ArrayList<>(cameras));
    }
}

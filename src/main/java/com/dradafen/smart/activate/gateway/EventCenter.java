package com.dradafen.smart.activate.gateway;

import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the gateway's BLE scan reports to the gateway activation tasks that registered for them.
 */
public class EventCenter {

    private static volatile EventCenter instance;
    /**
     * Copy-on-write lets a listener unregister during delivery; each loop walks a snapshot of the
     * list.
     */
    private final CopyOnWriteArrayList<EventListener2> listeners = new CopyOnWriteArrayList<>();

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }

    public void register(EventListener2 listener) {
        // A listener is kept only once; registering it again does nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * The activation step a scan status stands for: 2 while scanning, 3 while the device found is
     * being configured.
     */
    public int convertProcess(int process) {
        // For example, status 11 gives 3, and statuses 1..9 or any other value give 2.
        if (process >= ScanStatus.CONFIG_MIN && process <= ScanStatus.CONFIG_MAX) {
            return 3;
        }
        return 2;
    }

    void process(int code, String msg) {
        LogUtil.d("EventCenter", "process() called with: code = [" + code + "], listeners = " + listeners.size());
        // Listeners run on the caller's thread, in registration order.
        for (EventListener2 listener : listeners) {
            listener.process(code, msg);
        }
    }

    void end(Object aBle, int did, int code, Object deviceJson) {
        LogUtil.d("EventCenter", "end() called with: did = [" + did + "], code = [" + code + "], listeners = " + listeners.size());
        for (EventListener2 listener : listeners) {
            listener.end(aBle, did, code, deviceJson);
        }
    }

    void error(int code) {
        LogUtil.d("EventCenter", "error() called with: code = [" + code + "], listeners = " + listeners.size());
        for (EventListener2 listener : listeners) {
            listener.error(code);
        }
    }

    public interface EventListener2 {
        /**
         * A scan progress note of the gateway.
         */
        void process(int code, String msg);

        /**
         * The scan ended: aBle holds the devices found (a BleInfo) or is null, code is the
         * gateway's error status and deviceJson the devices that failed, if any.
         */
        void end(Object aBle, int did, int code, Object deviceJson);

        /**
         * The gateway refused or failed the scan with this code.
         */
        void error(int code);
    }
}

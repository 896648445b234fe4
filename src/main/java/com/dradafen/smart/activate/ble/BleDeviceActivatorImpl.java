/*
 * Creates and keeps one BleDeviceActivator and forwards start and stop to it. Each createActivator
 * call replaces the previous activator, so stop reaches only the latest one.
 */
package com.dradafen.smart.activate.ble;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

/**
 * Holds the most recent BLE activator; start and stop act on the one createActivator made.
 */
public class BleDeviceActivatorImpl implements IBleDeviceActivator {
    BleDeviceActivator activator;

    @Override
    public IBleDeviceActivator createActivator(SigMeshDevice device, ActivateParameters activateParameters, IActivateListener listener) {
        // Must run before startActivate or stopActivate, which call the activator directly; it
        // returns this so the calls can chain.
        activator = new BleDeviceActivator(device, activateParameters, listener);
        return this;
    }

    @Override
    public void startActivate() {
        activator.startActivate();
    }

    @Override
    public void stopActivate() {
        activator.stopActivate();
    }
}

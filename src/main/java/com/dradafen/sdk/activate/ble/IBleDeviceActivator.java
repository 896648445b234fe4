/*
 * BLE activator contract that takes a SigMeshDevice alongside the parameters and listener.
 * createActivator returns an IBleDeviceActivator, so startActivate can be chained onto its result.
 */
package com.dradafen.sdk.activate.ble;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

public interface IBleDeviceActivator
{

    IBleDeviceActivator createActivator(SigMeshDevice device, ActivateParameters activateParameters, IActivateListener listener);

    void startActivate();

    void stopActivate();
}

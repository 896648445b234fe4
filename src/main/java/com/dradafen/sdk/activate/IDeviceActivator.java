/*
 * createActivator builds a DeviceActivator from the parameters and a listener; startActivate and
 * stopActivate drive it.
 */
package com.dradafen.sdk.activate;

import com.dradafen.smart.activate.DeviceActivator;

public interface IDeviceActivator
{
    DeviceActivator createActivator(ActivateParameters activateParameters, com.dradafen.sdk.activate.IActivateListener listener);

    void startActivate();

    void stopActivate();
}

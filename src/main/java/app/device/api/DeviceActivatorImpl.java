/*
 * Holds the most recently created device activator and forwards start and stop requests to it.
 */
package app.device.api;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.smart.activate.DeviceActivator;

public class DeviceActivatorImpl implements IDeviceActivator {
    DeviceActivator activator;

    @Override
    public DeviceActivator createActivator(ActivateParameters activateParameters, IActivateListener activateListener) {
        // Each call replaces the stored activator; startActivate and stopActivate need this to
        // have run first.
        activator = new DeviceActivator(activateParameters, activateListener);
        return activator;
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

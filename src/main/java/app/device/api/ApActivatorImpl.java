/*
 * Adapts a network-configuration task to the SDK's AP activation interface. createActivator must
 * run first, because it builds the task that startActivate and stopActivate then drive.
 */
package app.device.api;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.sdk.activate.ap.IApActivator;
import com.dradafen.smart.activate.config.ApConfigTask;

public class ApActivatorImpl implements IApActivator {
    ApConfigTask activator;

    @Override
    public void createActivator(ActivateParameters parameters, IApActivateListener listener) {
        // Each call replaces the held task. Until this has run, the field is null, so
        // startActivate or stopActivate would throw NullPointerException.
        activator = new ApConfigTask(parameters, listener);

    }

    @Override
    public void startActivate() {
        activator.start();
    }

    @Override
    public void stopActivate() {
        activator.stop();
    }

}

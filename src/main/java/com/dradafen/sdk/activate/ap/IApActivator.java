/*
 * createActivator returns void, so startActivate and stopActivate can only be reached through the
 * IApActivator itself.
 */
package com.dradafen.sdk.activate.ap;

import com.dradafen.sdk.activate.ActivateParameters;

public interface IApActivator
{
    void createActivator(ActivateParameters activateParameters, com.dradafen.sdk.activate.ap.IApActivateListener listener);

    void startActivate();

    void stopActivate();
}

/*
 * Access-point activation: createActivator takes the parameters and listener, then startActivate
 * and stopActivate run it.
 */
package com.dradafen.sdk.activate.ap;

import com.dradafen.sdk.activate.ActivateParameters;

public interface IApActivator {

    void startActivate();

    void createActivator(ActivateParameters parameters, IApActivateListener apActivateListener);

    void stopActivate();
}

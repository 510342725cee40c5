/*
 * Bluetooth mesh activation: createActivator binds a SigMeshDevice, its parameters and a listener
 * and returns an activator, which startActivate starts and stopActivate stops.
 */
package com.dradafen.sdk.activate.ble;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

public interface IBleDeviceActivator {

    void startActivate();

    IBleDeviceActivator createActivator(SigMeshDevice device, ActivateParameters params, IActivateListener listener);

    void stopActivate();
}

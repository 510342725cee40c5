/*
 * Holds one BleDeviceActivator made by createActivator and forwards start and stop calls to it, so
 * createActivator must run before startActivate or stopActivate.
 */
package app.activate.ble;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

public class BleActivatorDelegate implements IBleDeviceActivator {

    public BleDeviceActivator activator;

    @Override
    public void startActivate() {
        activator.startActivate();
    }

    @Override
    public IBleDeviceActivator createActivator(SigMeshDevice device, ActivateParameters params, IActivateListener listener) {
        // Each call replaces the held activator, so later start and stop calls reach only the
        // newest one.
        activator = new BleDeviceActivator(device, params, listener);
        return activator;
    }

    @Override
    public void stopActivate() {
        activator.stopActivate();
    }
}

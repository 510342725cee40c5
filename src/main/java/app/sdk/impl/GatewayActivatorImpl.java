/*
 * Starts and stops gateway activation by creating one of three task kinds. The two QR-based
 * startActivate overloads build a GatewayBleConfigTask, the parameter-based overload builds a
 * GatewayBleConfigTask2, and startActivateV3 builds a GatewayActivateTask. Each kind has its own
 * field, so starting one kind leaves tasks of the other kinds in place. No field is ever set back
 * to null, so stopActivate stops every kind that has been started on this instance.
 */
package app.sdk.impl;

import app.activate.gateway.GatewayActivateTask;
import app.activate.gateway.GatewayBleConfigTask;
import app.activate.gateway.GatewayBleConfigTask2;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.sdk.activate.gate.ISigGatewayActivator;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

public class GatewayActivatorImpl implements ISigGatewayActivator {

    public GatewayBleConfigTask activator;
    public GatewayBleConfigTask2 simpleActivator;
    public GatewayActivateTask gatewayV3Activator;

    @Override
    public void startActivate(int familyId, QRInfo qrInfo, long timeOut, IActivateListener listener) {
        this.activator = new GatewayBleConfigTask(familyId, qrInfo, null, timeOut);
        // The listener is assigned before startTask so it is in place for anything the task
        // reports once it has started.
        activator.listener = listener;
        activator.startTask();
    }

    @Override
    public void startActivate(int familyId, QRInfo qrInfo, List<String> productList, long timeOut, IActivateListener listener) {
        // This overload matches the first one, except that it passes productList on where the
        // first passes null.
        this.activator = new GatewayBleConfigTask(familyId, qrInfo, productList, timeOut);
        activator.listener = listener;
        activator.startTask();
    }

    @Override
    public void startActivate(ActivateParameters params, IActivateListener listener) {
        this.simpleActivator = new GatewayBleConfigTask2(params, listener);
        simpleActivator.start();
    }

    @Override
    public void startActivateV3(ActivateParameters activateParameters, IGatewayActivateListener listener) {
        this.gatewayV3Activator = new GatewayActivateTask(activateParameters, listener);
        gatewayV3Activator.start();
    }


    //中途停止
    @Override
    public void stopActivate() {
        if (activator != null) {
            activator.stopTask();
        }
        if (simpleActivator != null) {
            simpleActivator.stop();
        }
        if (gatewayV3Activator != null) {
            gatewayV3Activator.stop();
        }
    }
}

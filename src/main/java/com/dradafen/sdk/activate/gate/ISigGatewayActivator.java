/*
 * Gateway activation, started either from a family id and QR information with a timeout,
 * optionally limited to a product list, or from ActivateParameters. startActivateV3 reports
 * failures with the gateway's data through IGatewayActivateListener, and stopActivate ends
 * activation.
 */
package com.dradafen.sdk.activate.gate;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import java.util.List;

public interface ISigGatewayActivator {

    void startActivate(int familyId, QRInfo qrInfo, long timeOut, IActivateListener listener);

    void startActivate(int familyId, QRInfo qrInfo, List<String> productList, long timeOut, IActivateListener listener);

    void startActivate(ActivateParameters params, IActivateListener listener);

    void startActivateV3(ActivateParameters activateParameters, IGatewayActivateListener listener);

    void stopActivate();
}

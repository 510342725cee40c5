/*
 * Activation listener that also reports an SSID it could not join.
 */
package com.dradafen.sdk.activate.ap;

import com.dradafen.sdk.activate.IActivateListener;

public interface IApActivateListener extends IActivateListener {

    void onConnectWifiFailure(String ssid);
}

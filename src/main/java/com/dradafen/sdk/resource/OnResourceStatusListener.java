/*
 * Callbacks for when the MQTT connection comes up or drops.
 */
package com.dradafen.sdk.resource;

public interface OnResourceStatusListener {

    void onMQTTConnected();

    void onMQTTDisconnect();
}

/*
 * Names the states an MQTT connection moves through, plus ERROR and NONE.
 */
package com.dradafen.smart.manager.mqtt;

public enum MQConnStatus {

  CONNECTING,CONNECTED,DISCONNECTING,DISCONNECTED,ERROR,NONE
}

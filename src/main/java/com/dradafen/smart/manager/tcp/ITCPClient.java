package com.dradafen.smart.manager.tcp;

/**
 * A TCP connection to one device on the LAN, which TcpManager keeps per device id.
 */
public interface ITCPClient extends Runnable {

    void closeSelf();

    boolean isNeedToConnect();

    int getDeviceId();

    String getDeviceIp();

    void send(String data);

    boolean isConnected();

    boolean isConnecting();

    boolean isStoped();
}

package com.dradafen.smart.bean;

/**
 * A broker the cloud hands out at login: address, port and credentials; type "1" is the TLS one.
 */
public class MqttInfo {

    public String addr;
    public String port;
    public String username;
    public String password;
    public String type;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }
}

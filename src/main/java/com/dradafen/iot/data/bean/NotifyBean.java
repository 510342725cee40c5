package com.dradafen.iot.data.bean;

/**
 * The JSON of a member or automation-timing notice from the SDK.
 */
public class NotifyBean {
    public int hid;
    public int userId;
    public String userName;
    public int userType;

    public int getHid() {
        return hid;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }
}

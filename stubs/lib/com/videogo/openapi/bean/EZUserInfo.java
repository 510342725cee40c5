// Stand-in for the EZVIZ SDK user info.
package com.videogo.openapi.bean;

public class EZUserInfo {
    private final String username;

    public EZUserInfo(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}

/*
 * Event carrying the code string delivered with a WX login.
 */
package com.syvevan.event;

public class WXLoginEvent {
    public String code;

    public WXLoginEvent(String code) {
        this.code = code;
    }
}

/*
 * Read-only pair of a password string and a time string, both kept unparsed.
 */
package com.syvevan.entity;

public class Password {
    private String password;
    private String time;

    public String getPassword() {
        return password;
    }

    public String getTime() {
        return time;
    }

}

/*
 * Read-only name, integer type and URL of a mall entry; with no setters, the values arrive by
 * reflection.
 */
package com.syvevan.entity;

public class Mall {
    private String name;
    private int type;
    private String url;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

}

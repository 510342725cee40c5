/*
 * Holds a key's id and integer version, readable only through two getters.
 */
package com.syvevan.entity;

public class KeySummary {
    private String id;
    private int version;

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

}

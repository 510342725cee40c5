/*
 * Pairs a codename string with a boolean telling whether it is opened.
 */
package com.syvevan.entity;

public class CorpService {
    private String codename;
    private boolean opened;

    public String getCodename() {
        return codename;
    }

    public boolean isOpened() {
        return opened;
    }

}

package com.dradafen.iot.key.bean;

/**
 * A tile of the key page: its picture and title.
 */
public class KeyRvBean {
    private final int imgSrc;
    private final String title;

    public KeyRvBean(int imgSrc, String title) {
        this.imgSrc = imgSrc;
        this.title = title;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Read-only record of one carousel entry, an image, an action string and a text, with no setters.
 */
package com.syvevan.entity;

public class CarouselItem {
    private String image;
    private String action;
    private String text;

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

}

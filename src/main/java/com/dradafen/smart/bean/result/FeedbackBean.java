/*
 * Holds one feedback entry (title, content, picture, contact way and an int id) as public fields
 * with getters and setters; it is Serializable, so it can go through Java object serialization.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

/**
 * <p>Title: 单个问题</p>
 *
 */
public class FeedbackBean implements Serializable {

    public String contactWay;

    public String fdContent;

    /**
     * Held as one String; nothing here splits or checks it.
     */
    public String fdPicture;

    /**
     * feedbackId defaults to 0 when not set.
     */
    public int feedbackId;

    public String feedbackTitle;

    public String getContactWay() {
        return contactWay;
    }

    public String getFdContent() {
        return fdContent;
    }

    public String getFdPicture() {
        return fdPicture;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public String getFeedbackTitle() {
        return feedbackTitle;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setFdContent(String fdContent) {
        this.fdContent = fdContent;
    }

    public void setFdPicture(String fdPicture) {
        this.fdPicture = fdPicture;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

}

/*
 * Wraps a list of FeedbackInfo entries and is Serializable, as its element type is; the list is
 * stored and returned without copying.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: 问题集合</p>
 *
 */
public class FeedResult implements Serializable {

    public List<FeedbackInfo> feedbackDataList;

    public List<FeedbackInfo> getFeedbackDataList() {
        return feedbackDataList;
    }

    public void setFeedbackDataList(List<FeedbackInfo> feedbackDataList) {
        this.feedbackDataList = feedbackDataList;
    }
}

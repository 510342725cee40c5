/*
 * Holds one feedback thread: title, contact way, creation time, three status ints and a list of
 * FeedbackDetail messages. The outer fields sum up the thread, while each FeedbackDetail holds one
 * message's time, content, picture and type. toString prints the summary fields only and leaves
 * out feedbackDetailsList, so its output does not grow with the list.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: 反馈信息</p>
 *
 */
public class FeedbackInfo implements Serializable {

    public String contactWay;
    public long createTime;
    /**
     * May be null if never set; getFeedbackDetailsList returns it as is.
     */
    public List<FeedbackDetail> feedbackDetailsList;
    public int feedbackId;
    /**
     * feedbackStatus, readStatus and solveStatus are separate ints; this class gives no meaning to
     * their values and never keeps them in step.
     */
    public int feedbackStatus;
    public String feedbackTitle;
    public int readStatus;
    public int solveStatus;

    public String getContactWay() {
        return contactWay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<FeedbackDetail> getFeedbackDetailsList() {
        return feedbackDetailsList;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public String getFeedbackTitle() {
        return feedbackTitle;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getSolveStatus() {
        return solveStatus;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFeedbackDetailsList(List<FeedbackDetail> feedbackDetailsList) {
        this.feedbackDetailsList = feedbackDetailsList;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setSolveStatus(int solveStatus) {
        this.solveStatus = solveStatus;
    }

    @Override
    public String toString() {
        // Field order in the output differs from declaration order; string fields are
        // single-quoted, and a null prints as 'null'.
        return "FeedbackInfo{" +
                "feedbackId=" + feedbackId +
                ", createTime=" + createTime +
                ", feedbackStatus=" + feedbackStatus +
                ", readStatus=" + readStatus +
                ", feedbackTitle='" + feedbackTitle + '\'' +
                ", solveStatus=" + solveStatus +
                ", contactWay='" + contactWay + '\'' +
                '}';
    }

    /**
     * A non-static inner class: each instance holds a reference to an enclosing FeedbackInfo, so
     * outside code needs an outer instance to create one (outer.new FeedbackDetail()), and
     * serializing a detail also serializes that outer object.
     */
    public class FeedbackDetail implements Serializable {

        public long createTime;
        public String fdContent;
        public String fdPicture;
        /**
         * fdType is an int whose values are not interpreted here.
         */
        public int fdType;

        public long getCreateTime() {
            return createTime;
        }

        public String getFdContent() {
            return fdContent;
        }

        public String getFdPicture() {
            return fdPicture;
        }

        public int getFdType() {
            return fdType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFdContent(String fdContent) {
            this.fdContent = fdContent;
        }

        public void setFdPicture(String fdPicture) {
            this.fdPicture = fdPicture;
        }

        public void setFdType(int fdType) {
            this.fdType = fdType;
        }
    }

}

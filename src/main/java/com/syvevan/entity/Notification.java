/*
 * Mirrors the nested JSON shape rich, then v1. V1 holds the content: a Key, a note, a request id,
 * the sending User and an integer status.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

public class Notification {
    private Rich rich;

    public Rich getRich() {
        return rich;
    }

    public static class Rich {
        private V1 v1;

        public V1 getV1() {
            return v1;
        }

    }

    public static class V1 {
        private Key key;
        private String note;
        @SerializedName("request_id")
        private String requestId;
        private User sender;
        private int status;

        public Key getKey() {
            return key;
        }

        public String getNote() {
            return note;
        }

        public String getRequestId() {
            return requestId;
        }

        public User getSender() {
            return sender;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in the tree, so status is the one value that can change after parsing;
         * everything else stays as read.
         */
        public void setStatus(int status) {
            this.status = status;
        }

    }
}

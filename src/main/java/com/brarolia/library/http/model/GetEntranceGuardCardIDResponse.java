package com.brarolia.library.http.model;

/**
 * Reply of the lock service: code 0 is success, msg describes the result, data carries it.
 */
public class GetEntranceGuardCardIDResponse {
    private int code;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int cardID;

        public int getCardID() {
            return cardID;
        }
    }
}

package com.brarolia.library.http.model;

/**
 * Reply of the lock service: code 0 is success, msg describes the result, data carries it.
 */
public class AddAdministratorSunProtocolResponse {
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
        private String roomId;
        private String keyId;

        public String getRoomId() {
            return roomId;
        }

        public String getKeyId() {
            return keyId;
        }
    }
}

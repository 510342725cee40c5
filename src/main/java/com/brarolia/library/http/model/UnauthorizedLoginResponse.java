package com.brarolia.library.http.model;

/**
 * Reply of the lock service: code 0 is success, msg describes the result, data carries it.
 */
public class UnauthorizedLoginResponse {
    private int code;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}

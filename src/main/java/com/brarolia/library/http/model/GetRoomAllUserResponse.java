package com.brarolia.library.http.model;

import com.google.gson.JsonElement;

/**
 * Reply of the lock service: code 0 is success, msg describes the result, data carries it.
 */
public class GetRoomAllUserResponse {
    private int code;
    private String msg;
    private JsonElement data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}

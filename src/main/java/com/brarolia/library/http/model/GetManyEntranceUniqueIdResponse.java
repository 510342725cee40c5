package com.brarolia.library.http.model;

import java.util.List;

/**
 * Reply of the lock service: code 0 is success, msg describes the result, data carries it.
 */
public class GetManyEntranceUniqueIdResponse {
    private int code;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String entranceUniqueId;

        public String getEntranceUniqueId() {
            return entranceUniqueId;
        }
    }
}

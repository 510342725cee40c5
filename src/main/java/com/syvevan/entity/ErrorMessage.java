/*
 * Pairs a numeric error code with a message string.
 */
package com.syvevan.entity;

public class ErrorMessage {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}

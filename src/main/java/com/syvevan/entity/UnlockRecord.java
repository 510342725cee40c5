/*
 * One unlock entry as Gson parses it: time and unlock_type both as strings, plus a nested User.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

public class UnlockRecord {
    private String time;
    @SerializedName("unlock_type")
    private String unlockType;
    private User user;

    public String getTime() {
        return time;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public User getUser() {
        return user;
    }

}

/*
 * Holds one user in a share list: a key id, user id, nickname, avatar URL and account number, each
 * behind a plain getter and setter, and Serializable like the other beans in this package.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;

public class ShareItemBean implements Serializable {

    /**
     * nudId : 主键id
     * userId : 用户id
     * userName : 用户昵称
     * iconUrl : 用户头像地址
     * userAccountNumber : 用户账号
     */

    public int nudId;
    /**
     * An int id, while userAccountNumber is a String, so two ways of naming the same user travel
     * side by side.
     */
    public int userId;
    public String userName;
    public String iconUrl;
    public String userAccountNumber;

    public int getNudId() {
        return nudId;
    }

    public void setNudId(int nudId) {
        this.nudId = nudId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUserAccountNumber() {
        return userAccountNumber;
    }

    public void setUserAccountNumber(String userAccountNumber) {
        this.userAccountNumber = userAccountNumber;
    }
}

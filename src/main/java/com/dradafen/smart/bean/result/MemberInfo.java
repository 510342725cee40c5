/*
 * Holds one household member (account, name, icon, user id and type, an editable flag and a
 * relation status) and is Serializable for Java object serialization. Two helpers read the role
 * from userType: isSuperAdmin is true for 0 and isAdmin for 1.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

/**
 * <p>Title: 家人</p>
 *
 */
public class MemberInfo implements Serializable {
    public boolean editable;
    public String memberAccount;
    public String memberName;
    public String userIcon;
    public int userId;
    public int userType;
    //关系状态
    public int hRelationStatus;

    public String getMemberAccount() {
        return memberAccount;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public int gethRelationStatus() {
        return hRelationStatus;
    }

    /**
     * The two role checks never hold at once; a userType other than 0 or 1 makes both false.
     */
    public boolean isAdmin() {
        return getUserType() == 1;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * userType defaults to 0, so an object whose type was never set reports true here.
     */
    public boolean isSuperAdmin() {
        return getUserType() == 0;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void sethRelationStatus(int hRelationStatus) {
        this.hRelationStatus = hRelationStatus;
    }
}

/*
 * Holds a family member's id, nickname, phone number, an unlock_notify flag and their IC keys from
 * the key ic_keys. Each ICKey is a nested read-only record with an id, an int type, an int code
 * and a remark; nothing here is Parcelable or settable.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FamilyMember {
    private String id;
    private String nickname;
    private String cellphone;
    @SerializedName("unlock_notify")
    private boolean unlockNotify;
    @SerializedName("ic_keys")
    private List<ICKey> icKeys;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public boolean isUnlockNotify() {
        return unlockNotify;
    }

    public List<ICKey> getIcKeys() {
        return icKeys;
    }

    /**
     * Static, so it can be created without an enclosing FamilyMember instance.
     */
    public static class ICKey {
        private String id;
        private int type;
        private int code;
        private String remark;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

    }
}

/*
 * A mutable request object: callers fill each field through its setter, and Gson turns it into
 * JSON with snake_case keys taken from the annotations. Every field is a String, the validity
 * bounds included, so their format is whatever the caller supplies; a field never set stays null.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a key sent to a phone number.
 */
public class SendKey {
    @SerializedName("key_id")
    private String keyId;
    @SerializedName("key_name")
    private String keyName;
    /**
     * phone has no annotation, so Gson uses the field name phone as its JSON key.
     */
    private String phone;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    /**
     * validBegin and validEnd are kept as plain text, not parsed dates, and nothing here checks
     * that the begin comes before the end.
     */
    @SerializedName("valid_begin")
    private String validBegin;
    @SerializedName("valid_end")
    private String validEnd;
    private String note;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getValidBegin() {
        return validBegin;
    }

    public void setValidBegin(String validBegin) {
        this.validBegin = validBegin;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}

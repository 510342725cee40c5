/*
 * A read-only share record as Gson parses it: the key's name and validity window, a separate
 * valid_end, the lock type, a note, nested Role and User objects, and the auto_send flag.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

public class ShareRecord {
    private String id;
    @SerializedName("key_name")
    private String keyName;
    @SerializedName("key_valid_begin")
    private String keyValidBegin;
    @SerializedName("key_valid_end")
    private String keyValidEnd;
    /**
     * Read from valid_end, a different JSON key from key_valid_end, so the two values are held
     * apart.
     */
    @SerializedName("valid_end")
    private String validEnd;
    @SerializedName("lock_type")
    private int lockType;
    private String note;
    /**
     * role and user have no annotation and map from the keys role and user; each is null when
     * absent.
     */
    private Role role;
    private User user;
    @SerializedName("auto_send")
    private boolean autoSend;

    public String getId() {
        return id;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getKeyValidBegin() {
        return keyValidBegin;
    }

    public String getKeyValidEnd() {
        return keyValidEnd;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public int getLockType() {
        return lockType;
    }

    public String getNote() {
        return note;
    }

    public Role getRole() {
        return role;
    }

    public User getUser() {
        return user;
    }

    public boolean isAutoSend() {
        return autoSend;
    }

}

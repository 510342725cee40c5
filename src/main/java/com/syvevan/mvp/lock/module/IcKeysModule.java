package com.syvevan.mvp.lock.module;

import com.google.gson.annotations.SerializedName;
import com.syvevan.entity.FamilyMember;

import java.util.List;

/**
 * The keys of a lock (GET /1.0/locks/{id}/ic-key): each names its type and code on the lock, the
 * member it belongs to and its remark, so the lock log can name who unlocked.
 */
public class IcKeysModule {
    @SerializedName("ic_keys")
    private List<IcKey> icKeys;

    public List<IcKey> getIcKeys() {
        return icKeys;
    }

    public static class IcKey {
        private String id;
        private int type;
        private int code;
        private String remark;
        @SerializedName("created_at")
        private String createdAt;
        private FamilyMember member;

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

        public String getCreatedAt() {
            return createdAt;
        }

        public FamilyMember getMember() {
            return member;
        }
    }
}

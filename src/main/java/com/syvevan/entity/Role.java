/*
 * Gson fills the role's id, name, the manage-other-keys flag and the share and unlock type and
 * quota pairs from snake_case JSON, while range maps by its own name. Callers only read the
 * fields, and Parcelable support lets a Role be put into Intents and Bundles between screens.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Key role; also posted on the EventBus when a role is picked.
 */
public class Role implements Parcelable {
    private String id;
    private String name;
    @SerializedName("can_manage_other_keys")
    private boolean canManageOtherKeys;
    @SerializedName("share_type")
    private int shareType;
    @SerializedName("share_quota")
    private int shareQuota;
    @SerializedName("unlock_type")
    private int unlockType;
    @SerializedName("unlock_quota")
    private int unlockQuota;
    private int range;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCanManageOtherKeys() {
        return canManageOtherKeys;
    }

    public int getShareType() {
        return shareType;
    }

    public int getShareQuota() {
        return shareQuota;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public int getUnlockQuota() {
        return unlockQuota;
    }

    public int getRange() {
        return range;
    }

    /**
     * Gson uses this no-arg constructor; fields it does not find keep their defaults of null,
     * false and 0.
     */
    public Role() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in declaration order, and the Parcel constructor reads them back in the
        // same order; any mismatch shifts every later value, for example reading shareQuota into
        // shareType.
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The flag takes one byte, 1 for true and 0 for false; on reading, any nonzero byte counts
        // as true.
        dest.writeByte(this.canManageOtherKeys ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shareType);
        dest.writeInt(this.shareQuota);
        dest.writeInt(this.unlockType);
        dest.writeInt(this.unlockQuota);
        dest.writeInt(this.range);
    }

    protected Role(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.canManageOtherKeys = in.readByte() != 0;
        this.shareType = in.readInt();
        this.shareQuota = in.readInt();
        this.unlockType = in.readInt();
        this.unlockQuota = in.readInt();
        this.range = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild roles and role arrays from a Parcel.
     */
    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel source) {
            return new Role(source);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}

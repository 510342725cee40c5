/*
 * Represents a key as one object, with validity bounds, owner and creator, role, settings, config,
 * core data and a Lock, and serves both as a multi-item list row and a Parcelable. getItemType
 * turns the lock's type into a view type; writeToParcel and the Parcel constructor send eight
 * plain values, then seven nested Parcelables, in the same order. Every field has a setter, so the
 * object can be built with the long constructor or filled field by field.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * A key of the signed-in user, kept in the KEY table; item type 1 door, 2 park lock, 3 entrance, 0 unknown.
 */
public class Key implements MultiItemEntity, Parcelable {
    private String id;
    private String name;
    private int status;
    private int version;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("valid_begin")
    private String validBegin;
    @SerializedName("valid_end")
    private String validEnd;
    @SerializedName("open_key_id")
    private String openKeyId;
    private User owner;
    @SerializedName("created_by")
    private User createdBy;
    private Role role;
    private Settings settings;
    private Config config;
    private Core core;
    private Lock lock;
    /**
     * Transient and left out of writeToParcel, so a Key rebuilt from a Parcel always has this
     * false.
     */
    @SerializedName("key_check_opt")
    private transient boolean keyCheckOpt;

    public Key() {
    }

    /**
     * Sets every field except keyCheckOpt, which starts false; arguments go straight into fields
     * with no copying or null checks.
     */
    public Key(String id, String name, int status, int version, String createdAt, String validBegin,
               String validEnd, String openKeyId, User owner, User createdBy, Role role, Settings settings,
               Config config, Core core, Lock lock) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.version = version;
        this.createdAt = createdAt;
        this.validBegin = validBegin;
        this.validEnd = validEnd;
        this.openKeyId = openKeyId;
        this.owner = owner;
        this.createdBy = createdBy;
        this.role = role;
        this.settings = settings;
        this.config = config;
        this.core = core;
        this.lock = lock;
    }

    /**
     * MultiItemEntity exposes this value as the row's view type, so a multi-item list can choose a
     * layout per key.
     */
    @Override
    public int getItemType() {
        // No lock means no type to map, so the row falls back to item type 0.
        if (lock == null) {
            return 0;
        }
        // Maps lock types to item types: 0 gives 1, 2 gives 2, and both 1 and 6 give 3; for
        // example a lock of type 6 yields 3, while type 3 or 4 falls to default and yields 0.
        switch (lock.getType()) {
            case 0:
                return 1;
            case 2:
                return 2;
            case 1:
            case 6:
                return 3;
            default:
                return 0;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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

    public String getOpenKeyId() {
        return openKeyId;
    }

    public void setOpenKeyId(String openKeyId) {
        this.openKeyId = openKeyId;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Core getCore() {
        return core;
    }

    public void setCore(Core core) {
        this.core = core;
    }

    public Lock getLock() {
        return lock;
    }

    public void setLock(Lock lock) {
        this.lock = lock;
    }

    public boolean isKeyCheckOpt() {
        return keyCheckOpt;
    }

    public void setKeyCheckOpt(boolean keyCheckOpt) {
        this.keyCheckOpt = keyCheckOpt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, eight plain values then seven nested objects, and the
        // Parcel constructor must read in exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeInt(this.version);
        dest.writeString(this.createdAt);
        dest.writeString(this.validBegin);
        dest.writeString(this.validEnd);
        dest.writeString(this.openKeyId);
        // Each nested type must implement Parcelable; a null one is written as null and read back
        // as null.
        dest.writeParcelable(this.owner, flags);
        dest.writeParcelable(this.createdBy, flags);
        dest.writeParcelable(this.role, flags);
        dest.writeParcelable(this.settings, flags);
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.core, flags);
        dest.writeParcelable(this.lock, flags);
    }

    protected Key(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.status = in.readInt();
        this.version = in.readInt();
        this.createdAt = in.readString();
        this.validBegin = in.readString();
        this.validEnd = in.readString();
        this.openKeyId = in.readString();
        // owner and createdBy are both User and read back to back, so swapping these two lines
        // would exchange owner and creator without any error.
        this.owner = in.readParcelable(User.class.getClassLoader());
        this.createdBy = in.readParcelable(User.class.getClassLoader());
        this.role = in.readParcelable(Role.class.getClassLoader());
        this.settings = in.readParcelable(Settings.class.getClassLoader());
        this.config = in.readParcelable(Config.class.getClassLoader());
        // Core is read with its own class loader, and its three strings come back in the order
        // Core wrote them.
        this.core = in.readParcelable(Core.class.getClassLoader());
        this.lock = in.readParcelable(Lock.class.getClassLoader());
    }

    public static final Creator<Key> CREATOR = new Creator<Key>() {
        @Override
        public Key createFromParcel(Parcel source) {
            return new Key(source);
        }

        @Override
        public Key[] newArray(int size) {
            return new Key[size];
        }
    };
}
